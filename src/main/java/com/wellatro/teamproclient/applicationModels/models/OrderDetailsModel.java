/*
 * Gson fills one order from the keys in the annotations; the two ids are Integers that stay null
 * when absent, and each getter returns its value as stored.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of the client; status, date and location arrive as text.
 */
public class OrderDetailsModel {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("provider_id")
    @Expose
    private Integer providerId;
    @SerializedName("serv_name")
    @Expose
    private String servName;
    @SerializedName("serv_image")
    @Expose
    private String servImage;
    /**
     * status arrives as text, so code testing it compares strings, not numbers.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The date is a string; getDateFromString returns null when it is not in the server form.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * provider_phone is text, so a leading plus is preserved.
     */
    @SerializedName("provider_phone")
    @Expose
    private String providerPhone;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public String getServName() {
        return servName;
    }

    public String getServImage() {
        return servImage;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getLat() {
        return lat;
    }

    public String getLang() {
        return lang;
    }

    public String getProviderPhone() {
        return providerPhone;
    }
}
