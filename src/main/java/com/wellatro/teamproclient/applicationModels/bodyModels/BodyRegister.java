/*
 * Holds one registration's values, set once by the constructor and without getters; country_id and
 * city_id are ints here, though UserModel returns them as strings.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;


public class BodyRegister {

    String username;
    String email;
    String password;
    String phone;
    int country_id;
    int city_id;
    String dev_token;
    String mac_address;
    String language;

    public BodyRegister(String username, String email, String password, String phone, int country_id, int city_id, String dev_token, String mac_address, String language) {
        this.username = username;
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.country_id = country_id;
        this.city_id = city_id;
        this.dev_token = dev_token;
        this.mac_address = mac_address;
        this.language = language;
    }
}
