/*
 * Wraps an about response as Gson reads it: the "Responsecode" and "Subcode" keys fill two ints,
 * and "Data" fills a list of AboutModel.
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.AboutModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeAbout {
    /**
     * Primitive ints, so a response without these keys reads as code 0 for both.
     */
    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
    @SerializedName("Subcode")
    @Expose
    private int subcode;
    /**
     * Stays null when the JSON has no "Data" key, so check before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<AboutModel> data = null;

    public int getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(int responsecode) {
        this.responsecode = responsecode;
    }

    public int getSubcode() {
        return subcode;
    }

    public void setSubcode(int subcode) {
        this.subcode = subcode;
    }

    public List<AboutModel> getData() {
        return data;
    }

    public void setData(List<AboutModel> data) {
        this.data = data;
    }

}
