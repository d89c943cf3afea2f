/*
 * Gson fills the country's id, name, image and number from the matching keys; nothing here
 * converts or checks them, and absent keys stay null.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country with its flag image and phone code.
 */
public class CountryModel {

    @SerializedName("country_id")
    @Expose
    private Integer countryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * number is kept as text, so a leading plus or zeros are preserved.
     */
    @SerializedName("number")
    @Expose
    private String number;

    public Integer getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }
}
