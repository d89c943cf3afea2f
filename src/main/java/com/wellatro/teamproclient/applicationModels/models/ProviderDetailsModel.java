/*
 * Gson fills one provider's service record, building the nested comments as CommentModel objects
 * from the comments array. The getters return stored values, so an absent key gives null, the list
 * included.
 */
package com.wellatro.teamproclient.applicationModels.models;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One provider's service with its comments; the two ids are sent on as text with the order.
 */
public class ProviderDetailsModel {

    @SerializedName("provider_id")
    @Expose
    private String provider_id;
    @SerializedName("serv_u_id")
    @Expose
    private String serv_u_id;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_image")
    @Expose
    private String companyImage;
    /**
     * companyAvailable is an Integer, so a missing key gives null rather than zero.
     */
    @SerializedName("company_available")
    @Expose
    private Integer companyAvailable;
    @SerializedName("serv_info")
    @Expose
    private String servInfo;
    /**
     * price and the working hours arrive as text and are not parsed here.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("work_from")
    @Expose
    private String workFrom;
    @SerializedName("work_to")
    @Expose
    private String workTo;
    /**
     * commentCount comes from its own key and is not derived from comments, so nothing here keeps
     * it equal to the list's size.
     */
    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;
    @SerializedName("comments")
    @Expose
    private List<CommentModel> comments;

    public String getProvider_id() {
        return provider_id;
    }

    public String getServ_u_id() {
        return serv_u_id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyImage() {
        return companyImage;
    }

    public Integer getCompanyAvailable() {
        return companyAvailable;
    }

    public String getServInfo() {
        return servInfo;
    }

    public String getPrice() {
        return price;
    }

    public String getWorkFrom() {
        return workFrom;
    }

    public String getWorkTo() {
        return workTo;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public List<CommentModel> getComments() {
        return comments;
    }
}
