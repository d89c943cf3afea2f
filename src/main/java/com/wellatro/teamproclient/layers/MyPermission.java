package com.wellatro.teamproclient.layers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class MyPermission {

    /**
     * Returns -1 when fine location is already granted; otherwise asks for it with the given
     * request code and returns that code, which the activity's result then carries.
     */
    public static int requestPermission(Activity activity, int code) {
        // Request codes must be 0 or above, so -1 never matches one.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return -1;
        // The user's answer arrives later in the activity's onRequestPermissionsResult, not here.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, code);
        return code;
    }
}
