/*
 * Wraps the registration response read by Gson: two int codes from "Responsecode" and "Subcode",
 * and a list of UserModel from "Data".
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.UserModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeRegister {

    /**
     * Primitive int, so an absent key reads as 0.
     */
    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
    @SerializedName("Subcode")
    @Expose
    private int subcode;
    /**
     * Null when "Data" is missing; the user entries must arrive as a JSON array, even one holding
     * a single element.
     */
    @SerializedName("Data")
    @Expose
    private List<UserModel> data = null;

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

    public List<UserModel> getData() {
        return data;
    }

    public void setData(List<UserModel> data) {
        this.data = data;
    }

}
