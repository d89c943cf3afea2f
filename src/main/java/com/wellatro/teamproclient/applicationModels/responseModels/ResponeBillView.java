package com.wellatro.teamproclient.applicationModels.responseModels;

import com.wellatro.teamproclient.applicationModels.models.BillModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two status codes of ResponeEmpty with a list as Data.
 */
public class ResponeBillView extends ResponeEmpty {

    /**
     * Null when Data is missing, even when both status codes are set.
     */
    @SerializedName("Data")
    @Expose
    private List<BillModel> data;

    public List<BillModel> getData() {
        return data;
    }
}
