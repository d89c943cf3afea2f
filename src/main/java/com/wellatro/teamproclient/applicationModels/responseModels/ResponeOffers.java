/*
 * Wraps an offers response read by Gson: two int status codes from "Responsecode" and "Subcode",
 * and a list of OffersModel entries from "Data".
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.OffersModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeOffers {
    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("Subcode")
    @Expose
    private int subcode;
    /**
     * Null when "Data" is absent; each element maps keys as OffersModel declares.
     */
    @SerializedName("Data")
    @Expose
    private List<OffersModel> data = null;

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

    public List<OffersModel> getData() {
        return data;
    }

    public void setData(List<OffersModel> data) {
        this.data = data;
    }

}
