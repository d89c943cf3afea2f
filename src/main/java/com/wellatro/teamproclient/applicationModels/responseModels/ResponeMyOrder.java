package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.MyOrderModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two status codes of ResponeEmpty with a list as Data.
 */
public class ResponeMyOrder extends ResponeEmpty {

    /**
     * MyOrderModel is the element type here; Data is null when absent.
     */
    @SerializedName("Data")
    @Expose
    private List<MyOrderModel> data;

    public List<MyOrderModel> getData() {
        return data;
    }
}
