/*
 * Gson fills the city's id and name from city_id and name; with no setters, a missing key stays
 * null.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city of a country.
 */
public class CityModel {

    @SerializedName("city_id")
    @Expose
    private Integer cityId;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
