/*
 * Holds one user's old and new password with the device token and MAC address; the constructor
 * stores them as given, without comparing or checking the two passwords.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodyUserPassword {

    int user_id;
    String old_password;
    String new_password;
    String dev_token;
    String mac_address;

    public BodyUserPassword(int user_id, String old_password, String new_password, String dev_token, String mac_address) {
        this.user_id = user_id;
        this.old_password = old_password;
        this.new_password = new_password;
        this.dev_token = dev_token;
        this.mac_address = mac_address;
    }
}
