package com.wellatro.teamproclient.layers;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.wellatro.teamproclient.R;

import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * Shows a loading dialog that the caller dismisses when its request ends.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getText(R.string.loading));
        // Not cancelable, so only the caller's dismiss closes it; a request that never ends leaves
        // it up.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Writes the address of the point, in the given language, into the text view; the
     * coordinates stay there when no address is found.
     */
    public static void getAddressFromLocation(Context context, String language, double lat, double lng, TextView textView) {
        // Written first with Latin digits, so the coordinates remain if the lookup throws or finds
        // nothing.
        textView.setText(String.format(Locale.ENGLISH, "%f, %f", lat, lng));
        try {
            // Geocoder lookups block, and this runs on the caller's thread.
            List<Address> addresses = new Geocoder(context, new Locale(language)).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty())
                textView.setText(addresses.get(0).getAddressLine(0));
        } catch (Exception e) {
            // Appending "" keeps a null message from reaching the logger.
            AppLogger.log("Geocoder", e.getMessage() + "");
        }
    }
}
