/*
 * Home screen that tracks the device location while it is in the foreground and opens the other
 * screens from its buttons. onResume seeds the kept fix from each enabled provider's last known
 * location and subscribes the shared listener, and onPause unsubscribes it. Both paths go through
 * keep, so the location field only moves to a newer fix. The two order buttons read that field at
 * click time through openWithLocation, while the account and about buttons open their screens with
 * no extras.
 */
package com.wellatro.teamproclient.activities.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.navPackage.AboutFaqActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutTeamproActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutTermsActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangeEmailActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePasswordActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePhoneActivity;
import com.wellatro.teamproclient.activities.navPackage.MyordersActivity;
import com.wellatro.teamproclient.activities.navPackage.NotificationActivity;
import com.wellatro.teamproclient.activities.navPackage.OffersActivity;
import com.wellatro.teamproclient.localDb.PrefManger;

/**
 * Home of a logged-in user: hands on to ordering a service, the offers and the account screens.
 */
public class MainActivity extends AppCompatActivity {

    PrefManger prefManger;
    TextView tvUserName;
    /**
     * Newest fix seen so far, null until a provider reports one; it is written only by keep and
     * read only by openWithLocation.
     */
    Location location;
    /**
     * One listener instance is registered with every enabled provider, so onPause can remove all
     * of them with a single removeUpdates call.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            keep(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        bind();
        onClicks();
    }

    /**
     * While the home is open and location is granted, it keeps the enabled providers' last known
     * fixes and the ones that they report.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (locationGranted()) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                keep(locationManager.getLastKnownLocation(provider));
                // A minimum time and distance of zero ask for every fix the provider produces;
                // with no Looper argument the updates arrive on this main thread, so keep never
                // runs at the same time as openWithLocation.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            }
        }
    }

    @Override
    protected void onPause() {
        // Unsubscribing here ends the updates when the screen leaves the foreground; onResume
        // subscribes again.
        super.onPause();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    private boolean locationGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Keeps the newer of the fix and the one kept. */
    private void keep(Location fix) {
        // Null fixes, such as getLastKnownLocation for a provider with no history, are ignored;
        // otherwise the later timestamp wins, so a fix at time 900 does not replace one kept at
        // time 1000.
        if (fix != null && (location == null || fix.getTime() > location.getTime()))
            location = fix;
    }

    private void bind() {
        prefManger = new PrefManger(this);
        tvUserName = findViewById(R.id.tvUserName);
        // The name is read once, so a change saved elsewhere shows only after the activity is
        // created again.
        tvUserName.setText(prefManger.getUserName());
    }

    private void onClicks() {
        findViewById(R.id.btnOrderService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithLocation(ChoosingServiceActivity.class);
            }
        });
        findViewById(R.id.btnOffers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithLocation(OffersActivity.class);
            }
        });
        // ids and screens are parallel arrays: the button at index i opens the screen at index i,
        // so a new button needs an entry at the same position in both.
        int[] ids = {R.id.btnMyOrders, R.id.btnNotifications, R.id.btnChangePhone, R.id.btnChangeEmail,
                R.id.btnChangePassword, R.id.btnAbout, R.id.btnTerms, R.id.btnFaq};
        Class<?>[] screens = {MyordersActivity.class, NotificationActivity.class, ChangePhoneActivity.class, ChangeEmailActivity.class,
                ChangePasswordActivity.class, AboutTeamproActivity.class, AboutTermsActivity.class, AboutFaqActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop index, and each listener must keep its own screen.
            final Class<?> screen = screens[i];
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }

    /**
     * Opens the screen with "lat" and "lng" of the newest fix kept, or 0 and 0 when location is
     * not granted or not known.
     */
    private void openWithLocation(Class<?> screen) {
        double lat = 0, lng = 0;
        // Permission is checked again at click time, so a fix kept earlier is not passed on once
        // the grant has been withdrawn.
        if (locationGranted() && location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivity(intent);
    }
}
