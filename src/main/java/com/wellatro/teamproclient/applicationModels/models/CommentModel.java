/*
 * Gson fills each comment's author, text and rate from the keys named in the annotations.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One client's comment on a provider's service.
 */
public class CommentModel {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * A Float, so a fractional rating is kept; it is null when the key is missing.
     */
    @SerializedName("rate")
    @Expose
    private Float rate;

    public String getUsername() {
        return username;
    }

    public String getComment() {
        return comment;
    }

    public Float getRate() {
        return rate;
    }
}
