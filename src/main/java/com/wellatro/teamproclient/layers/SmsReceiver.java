/*
 * Handles incoming SMS broadcasts by rebuilding each message from its raw PDU, removing every
 * non-digit character from the body, and passing the remaining digits to one listener held in a
 * static field. bindListener must register that listener before a message arrives, because
 * onReceive calls it directly.
 */
package com.wellatro.teamproclient.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    String digits;
    Boolean listening = true;
    private static SmsListener mListener ;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");

        if (pdus!=null) {
            for(Object pdu : pdus) {
                AppLogger.log("SMS", "recived");
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                smsMessage.getDisplayOriginatingAddress();
                String messageBody = smsMessage.getMessageBody();
                // For example, a body of "Code: 12-34" becomes "1234", and a body with no digits
                // yields an empty string, which is still passed on.
                String onlyNumbers    = messageBody.replaceAll("[^0-9]", "");

                digits =onlyNumbers;
                AppLogger.log("SMS Text",digits+"");
                AppLogger.log("SMS Sender","sender");
                //Pass on the text to our listener.
                if (listening){
                     mListener.messageReceived(digits);
                }

            }
        }else {
            AppLogger.log("SMS","Null");
        }

    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }

}
