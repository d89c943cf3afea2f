/*
 * Wraps a provider-details response read by Gson: boxed Integer codes from "Responsecode" and
 * "Subcode", and a single ProviderDetailsModel object, not a list, from "Data".
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.ProviderDetailsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponeGetProviderDetails {
    /**
     * Boxed, so a missing code is null, and comparing it with an int literal unboxes it and throws
     * NullPointerException.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    @SerializedName("Subcode")
    @Expose
    private Integer subcode;
    /**
     * Expects a JSON object under "Data" and is null when the key is absent.
     */
    @SerializedName("Data")
    @Expose
    private ProviderDetailsModel data;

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

    public ProviderDetailsModel getData() {
        return data;
    }

    public void setData(ProviderDetailsModel data) {
        this.data = data;
    }

}
