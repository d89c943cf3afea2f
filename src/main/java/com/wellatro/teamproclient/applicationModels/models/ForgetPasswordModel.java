package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account found by its phone for a password reset.
 */
public class ForgetPasswordModel {

    /**
     * Boxed: null when no user_id came back, so check it before unboxing.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }
}
