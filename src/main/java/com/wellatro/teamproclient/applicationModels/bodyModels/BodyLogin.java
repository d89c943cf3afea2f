/*
 * Holds the login request fields: phone, password, device type, device token, MAC address and
 * language. The five-argument constructor fills all six and fixes the device type to "android".
 * The empty constructor leaves every field null, to be filled through the setters.
 */
package com.wellatro.teamproclient.applicationModels.bodyModels;

public class BodyLogin {

    /**
     * Fields are package-private and carry no serializer annotations, so a serializer that works
     * from field names sees them with these exact underscore names.
     */
    String phone;
    String password;
    String dev_type;
    String dev_token;
    String mac_address;
    String language;


    /**
     * Leaves dev_type null as well; only the other constructor sets it.
     */
    public BodyLogin(){

    }

    public BodyLogin(String phone, String password, String dev_token, String mac_address, String language) {
        this.phone = phone;
        this.password = password;
        this.dev_type = "android";
        this.dev_token = dev_token;
        this.mac_address = mac_address;
        this.language = language;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public String getDev_token() {
        return dev_token;
    }

    public void setDev_token(String dev_token) {
        this.dev_token = dev_token;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


}
