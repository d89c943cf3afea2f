/*
 * Wraps a notification response read by Gson: "Responsecode" and "Subcode" fill primitive ints,
 * and "Data" fills a list of NotificationModel.
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.NotificationModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponeNotification {
    /**
     * With int fields, a missing key and a sent 0 look the same after parsing.
     */
    @SerializedName("Responsecode")
    @Expose
    private int responsecode;
    @SerializedName("Subcode")
    @Expose
    private int subcode;
    /**
     * Remains null, not empty, if the JSON omits "Data"; a JSON null there also leaves it null.
     */
    @SerializedName("Data")
    @Expose
    private List<NotificationModel> data = null;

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

    public List<NotificationModel> getData() {
        return data;
    }

    public void setData(List<NotificationModel> data) {
        this.data = data;
    }

}
