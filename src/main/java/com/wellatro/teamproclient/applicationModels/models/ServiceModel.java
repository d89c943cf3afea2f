/*
 * Maps one service entry (id, name, image and active flag) from a JSON response through Gson, with
 * each @SerializedName naming its source key.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceModel {

    @SerializedName("serv_id")
    @Expose
    private Integer servId;
    @SerializedName("serv_name")
    @Expose
    private String servName;
    @SerializedName("serv_image")
    @Expose
    private String servImage;

    /**
     * The field keeps the JSON key's underscore name, but its accessors are getServActive and
     * setServActive. As a boxed Integer it is null when "serv_active" is absent.
     */
    @SerializedName("serv_active")
    @Expose
    private Integer serv_active;

    public Integer getServId() {
        return servId;
    }

    public void setServId(Integer servId) {
        this.servId = servId;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public String getServImage() {
        return servImage;
    }

    public void setServImage(String servImage) {
        this.servImage = servImage;
    }

    public Integer getServActive() {
        return serv_active;
    }

    public void setServActive(Integer serv_active) {
        this.serv_active = serv_active;
    }

}
