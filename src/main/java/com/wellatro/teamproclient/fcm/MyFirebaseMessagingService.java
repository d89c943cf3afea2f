/*
 * Turns incoming data messages into system notifications, but only while a user is logged in.
 * onMessageReceived reads five string keys from the data payload and parses three of them as
 * integers. It passes all five values to notifty, which posts a notification that opens
 * NotificationActivity when tapped. subject_id serves as both the pending intent's request code
 * and the notification id. Sent, deleted and error callbacks do nothing beyond the base class.
 */
package com.wellatro.teamproclient.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.navPackage.NotificationActivity;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String TAG="MyFMS";

    @Override
    public void onMessageSent(String s) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Shows a notification for data messages while the user is logged in.
         AppLogger.log("remoteMessage","remoteMessage");
         PrefManger prefManger = new PrefManger(getApplicationContext());
         // Messages arriving while no user is logged in are dropped without a notification.
         if( prefManger.isUserLogin() ){
              String title        = remoteMessage.getData().get("title");
              String message      = remoteMessage.getData().get("message");
              String type         = remoteMessage.getData().get("type");
              String subject_id   = remoteMessage.getData().get("subject_id");
              String foriegn_id   = remoteMessage.getData().get("foriegn_id");
              // type, subject_id and foriegn_id must each be decimal integer strings; a missing
              // key yields null and valueOf throws NumberFormatException, so nothing is shown.
              Integer int_type = Integer.valueOf(type);
              Integer int_subject_id = Integer.valueOf(subject_id);
              Integer int_foriegn_id = Integer.valueOf(foriegn_id);
              notifty(title,message,int_type,int_subject_id,int_foriegn_id);
         }

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    public void notifty(String title,String body,Integer type,Integer subject_id,Integer foriegn_id){
        Intent resultIntent = new Intent(this, NotificationActivity.class);
        // If NotificationActivity is already in the task, activities above it are cleared and the
        // existing one is brought forward.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // subject_id is the request code, so each notification's one-shot intent is its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                subject_id, resultIntent,
                PendingIntent.FLAG_ONE_SHOT);

        // The notification plays the device's default notification sound.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setSound(defaultSoundUri)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Because subject_id is the notification id, a second message with subject_id 7 replaces
        // the first one rather than adding another.
        mNotifyMgr.notify(subject_id, mBuilder.build());

    }
}
