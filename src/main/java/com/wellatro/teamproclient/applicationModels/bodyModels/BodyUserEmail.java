/*
 * Holds one user's id, password and email with the device token and MAC address, all stored as
 * given by a constructor that checks nothing.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodyUserEmail {

    int user_id;
    String password;
    String email;
    String dev_token;
    String mac_address;

    public BodyUserEmail(int user_id, String password, String email, String dev_token, String mac_address) {
        this.user_id = user_id;
        this.password = password;
        this.email = email;
        this.dev_token = dev_token;
        this.mac_address = mac_address;
    }
}
