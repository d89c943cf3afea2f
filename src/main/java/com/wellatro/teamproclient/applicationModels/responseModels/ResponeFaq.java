/*
 * Wraps a FAQ response read by Gson: two int status codes from "Responsecode" and "Subcode", and a
 * list of FaqModel from "Data".
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.FaqModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeFaq {
    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
/**
 * A missing "Subcode" key leaves the int at 0, the same as an explicit 0.
 */
@SerializedName("Subcode")
@Expose
private int subcode;
/**
 * Null, not an empty list, when "Data" is absent.
 */
@SerializedName("Data")
@Expose
private List<FaqModel> data = null;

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

    public List<FaqModel> getData() {
        return data;
    }

    public void setData(List<FaqModel> data) {
        this.data = data;
    }

}
