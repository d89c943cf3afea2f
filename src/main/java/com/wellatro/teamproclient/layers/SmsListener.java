/*
 * Callback that receives the digits taken from an incoming SMS.
 */
package com.wellatro.teamproclient.layers;

public interface SmsListener{
    void messageReceived(String messageText);
}
