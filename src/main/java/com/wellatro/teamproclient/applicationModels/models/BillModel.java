/*
 * Gson fills each field from the JSON key named in its annotation, and the getters only return
 * them, so a key missing from the response leaves its field null. With no setters, the object is
 * read only through these getters. When Gson is built to require @Expose, a field losing that
 * annotation would stay null.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The bill of an ended order.
 */
public class BillModel {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("serv_name")
    @Expose
    private String servName;
    @SerializedName("serv_image")
    @Expose
    private String servImage;
    @SerializedName("provider_name")
    @Expose
    private String providerName;
    @SerializedName("client_name")
    @Expose
    private String clientName;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The coordinates arrive as text, unlike the doubles sent in BodyNewOrder, so a caller must
     * parse them before using them as numbers.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * total is an Integer: unboxing it into an int throws when the key was absent.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("provider_currency")
    @Expose
    private String providerCurrency;

    public Integer getOrderId() {
        return orderId;
    }

    public String getServName() {
        return servName;
    }

    public String getServImage() {
        return servImage;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getClientName() {
        return clientName;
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

    public Integer getTotal() {
        return total;
    }

    public String getProviderCurrency() {
        return providerCurrency;
    }
}
