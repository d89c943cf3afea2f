/*
 * Wraps an order-details response read by Gson: boxed Integer codes from "Responsecode" and
 * "Subcode", and one OrderDetailsModel object from "Data".
 */
package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.OrderDetailsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponeOrderDetails {
    /**
     * Null rather than 0 if the key is absent, so unboxing needs a null check.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    @SerializedName("Subcode")
    @Expose
    private Integer subcode;
    /**
     * "Data" must be a JSON object here; a JSON array under that key makes Gson throw a
     * JsonSyntaxException.
     */
    @SerializedName("Data")
    @Expose
    private OrderDetailsModel data;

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

    public OrderDetailsModel getData() {
        return data;
    }

    public void setData(OrderDetailsModel data) {
        this.data = data;
    }

}
