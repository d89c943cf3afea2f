/*
 * Maps one order entry from a JSON response onto fields through Gson, with each @SerializedName
 * giving the JSON key that fills the field; for example, "order_id" fills orderId. The accessors
 * read and write the fields without checks.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyOrderModel {

    @SerializedName("serv_image")
    @Expose
    private String servImage;
    @SerializedName("serv_name")
    @Expose
    private String servName;
    /**
     * Boxed Integer, so an absent or null "order_id" key leaves this null rather than 0, and
     * unboxing it into an int would then throw NullPointerException.
     */
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as a String, exactly as the response sends it under "delete".
     */
    @SerializedName("delete")
    @Expose
    private String delete;
    @SerializedName("provider_name")
    @Expose
    private String providerName;

    public String getServImage() {
        return servImage;
    }

    public void setServImage(String servImage) {
        this.servImage = servImage;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
