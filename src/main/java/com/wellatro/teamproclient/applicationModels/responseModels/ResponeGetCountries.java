/*
 * Repeats the status codes itself instead of extending ResponeEmpty, and holds the country list
 * from Data.
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.CountryModel;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponeGetCountries {

    /**
     * Integer, not int as in ResponeEmpty: a missing code is null, so unboxing it into an int
     * throws.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    @SerializedName("Subcode")
    @Expose
    private Integer subcode;
    @SerializedName("Data")
    @Expose
    private List<CountryModel> data;

    public Integer getResponsecode() {
        return responsecode;
    }

    public Integer getSubcode() {
        return subcode;
    }

    public List<CountryModel> getData() {
        return data;
    }
}
