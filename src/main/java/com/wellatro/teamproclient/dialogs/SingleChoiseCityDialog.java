/*
 * Builds a single-choice list dialog of cities with a custom title view and reports the tapped
 * row's position to a listener. dialog() only creates the AlertDialog; the caller must show it.
 * setOnClickListener must be called before the user taps a row, because the stored listener starts
 * as null and is called without a check. The framework title divider, when one can be found, is
 * tinted orange.
 */
package com.wellatro.teamproclient.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.adapters.DialogListCityAdapter;
import com.wellatro.teamproclient.applicationModels.models.CityModel;

import java.util.List;

public class SingleChoiseCityDialog {
    private onItemsSelected mListener = null;

    public interface onItemsSelected {
        public void onclick(int position);

    }

    /**
     * The list and title come from the caller; each call builds a new adapter and dialog.
     */
    public AlertDialog dialog(final Activity activity, List<CityModel> country, String title) {
        DialogListCityAdapter dialogListAdapter = new DialogListCityAdapter(activity, R.layout.dialog_select_singlechoice, country);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_alert_title, null);
        TextView tv = view.findViewById(R.id.alertTitle);
        tv.setText(title);
        builder.setCustomTitle(view);
        // -1 starts the list with no row checked. Tapping a row does not close the dialog.
        builder.setSingleChoiceItems(dialogListAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // which is the adapter position of the tapped row, so the caller indexes its own
                // list with it.
                mListener.onclick(which);
            }
        });

        final AlertDialog alertDialog = builder.create();
        Resources res = activity.getResources();
        // The id is looked up by name in the android package; if the platform has no such id,
        // getIdentifier returns 0 and no view is found.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View divider = alertDialog.findViewById(dividerId);
        // The divider may not exist on this platform or before the dialog is shown, so tinting is
        // skipped when the lookup fails.
        if (divider != null) {
            int color = res.getColor(android.R.color.holo_orange_dark);
            divider.setBackgroundColor(color);
        }
        return alertDialog;
    }


    public void setOnClickListener(onItemsSelected mListener) {
        this.mListener = mListener;
    }


}
