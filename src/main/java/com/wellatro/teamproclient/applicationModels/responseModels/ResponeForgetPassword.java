/*
 * Wraps the forget-password response read by Gson: "Responsecode" and "Subcode" fill two ints, and
 * "Data" fills a list of ForgetPasswordModel. The payload must therefore be a JSON array; a JSON
 * object there makes Gson throw a JsonSyntaxException.
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.ForgetPasswordModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeForgetPassword {
    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
    @SerializedName("Subcode")
    @Expose
    private int subcode;
    /**
     * Left null when "Data" is missing, so read getData() with a null check.
     */
    @SerializedName("Data")
    @Expose
    private List<ForgetPasswordModel> data = null;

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

    public List<ForgetPasswordModel> getData() {
        return data;
    }

    public void setData(List<ForgetPasswordModel> data) {
        this.data = data;
    }

}
