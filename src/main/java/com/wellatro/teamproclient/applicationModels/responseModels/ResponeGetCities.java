package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.CityModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two status codes of ResponeEmpty with a list as Data.
 */
public class ResponeGetCities extends ResponeEmpty {

    /**
     * Null when Data is absent; an empty array gives an empty list.
     */
    @SerializedName("Data")
    @Expose
    private List<CityModel> data;

    public List<CityModel> getData() {
        return data;
    }
}
