/*
 * Gson fills each notification from the noti_ keys plus order_id and date, and the getters hand
 * the values back unchanged.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification; type and order id arrive as text.
 */
public class NotificationModel {

    @SerializedName("noti_title")
    @Expose
    private String notiTitle;
    @SerializedName("noti_body")
    @Expose
    private String notiBody;
    @SerializedName("noti_type")
    @Expose
    private String notiType;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * The date is raw text; DateTimeFormating.getDateFromString reads the yyyy-MM-dd HH:mm:ss form
     * and gives null for anything else.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getNotiTitle() {
        return notiTitle;
    }

    public String getNotiBody() {
        return notiBody;
    }

    public String getNotiType() {
        return notiType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }
}
