/*
 * Wraps an image-update response read by Gson: boxed Integer codes from "Responsecode" and
 * "Subcode", and a list of plain strings.
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeUpdateImage {
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    @SerializedName("Subcode")
    @Expose
    private Integer subcode;
    /**
     * Filled only from the JSON key "Date" and read through getDate and setDate. It stays null
     * when that key is absent, and each element must be a JSON string.
     */
    @SerializedName("Date")
    @Expose
    private List<String> date = null;

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    public Integer getSubcode() {
        return subcode;
    }

    public void setSubcode(Integer subcode) {
        this.subcode = subcode;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

}
