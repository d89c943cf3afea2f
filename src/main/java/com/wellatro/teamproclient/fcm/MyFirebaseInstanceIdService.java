/*
 * Keeps the device's messaging token: when the token is refreshed it is stored through PrefManger,
 * logged, and passed on to refreshTokenOnServer. onCreate only reads and logs the current token.
 */
package com.wellatro.teamproclient.fcm;

import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    String TAG="MyFMS";
    PrefManger prefManger;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        prefManger=new PrefManger(MyFirebaseInstanceIdService.this);
        // getToken can return null if no token has been generated yet, and that value is stored as
        // is.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Stored before logging so later readers of the preference see the new token.
        prefManger.setSettingToken(refreshedToken);
        AppLogger.log("Token",refreshedToken);
        refreshTokenOnServer(refreshedToken);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String token = FirebaseInstanceId.getInstance().getToken();
        AppLogger.log("token", token);
    }

    private void refreshTokenOnServer(String refreshedToken) {
        // Placeholder for sending the token to the app server.
    }

}
