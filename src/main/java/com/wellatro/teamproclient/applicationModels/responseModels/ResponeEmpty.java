/*
 * Gson fills the two status codes from Responsecode and Subcode; being primitive ints, each reads
 * 0 when its key is missing, and the list responses inherit both.
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope with the two status codes only.
 */
public class ResponeEmpty {

    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
    @SerializedName("Subcode")
    @Expose
    private int subcode;

    public int getResponsecode() {
        return responsecode;
    }

    public int getSubcode() {
        return subcode;
    }
}
