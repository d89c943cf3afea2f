/*
 * Wraps the response that lists providers for a service: Gson fills boxed Integer codes from
 * "Responsecode" and "Subcode", and a list of ServiceProviderModel from "Data".
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.ServiceProviderModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeGetServiceProvider {

    /**
     * Integer rather than int, so these are null instead of 0 when their keys are missing.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    @SerializedName("Subcode")
    @Expose
    private Integer subcode;
    /**
     * Null when "Data" is absent; each element follows ServiceProviderModel's key mapping.
     */
    @SerializedName("Data")
    @Expose
    private List<ServiceProviderModel> data = null;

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

    public List<ServiceProviderModel> getData() {
        return data;
    }

    public void setData(List<ServiceProviderModel> data) {
        this.data = data;
    }

}
