/*
 * Gson fills the signed-in account's fields from the keys in the annotations, and each getter
 * returns its field unchanged. Only userId is numeric; every other field is a String, and any key
 * absent from the response leaves its field null. There are no setters, so a changed profile means
 * a new object from a new response.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account as login and register return it; city_id and country_id arrive as text.
 */
public class UserModel {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("user_img")
    @Expose
    private String userImg;
    @SerializedName("language")
    @Expose
    private String language;
    /**
     * accountType is text, so checks on it compare strings.
     */
    @SerializedName("account_type")
    @Expose
    private String accountType;
    /**
     * city_id is text here but an int in BodyRegister and BodyUserProfile, so sending it back
     * needs Integer.parseInt, which throws on null or non-digit text.
     */
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("country_flag")
    @Expose
    private String countryFlag;
    /**
     * country_number is text, keeping any leading plus.
     */
    @SerializedName("country_number")
    @Expose
    private String countryNumber;

    public Integer getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getLanguage() {
        return language;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public String getCountryNumber() {
        return countryNumber;
    }
}
