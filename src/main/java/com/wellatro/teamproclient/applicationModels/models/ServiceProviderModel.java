/*
 * Maps one provider offering of a service from a JSON response through Gson: provider-service id,
 * price, rating, rating count, company name, image and availability. Every numeric field is a
 * boxed Integer, so a missing or null key yields null rather than 0, and callers that unbox must
 * check first.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceProviderModel {

    @SerializedName("provider_serv_id")
    @Expose
    private Integer providerServId;
    /**
     * The price arrives and stays a String; no numeric parsing happens here.
     */
    @SerializedName("serv_price")
    @Expose
    private String servPrice;
    @SerializedName("serv_rate")
    @Expose
    private Integer servRate;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_image")
    @Expose
    private String companyImage;
    /**
     * Holds whatever integer the "company_available" key carries; no range is checked here.
     */
    @SerializedName("company_available")
    @Expose
    private Integer companyAvailable;
    /**
     * Its accessors keep the underscore name, getRate_count and setRate_count, unlike the
     * camel-case accessors of the other fields.
     */
    @SerializedName("rate_count")
    @Expose
    private Integer rate_count;

    public Integer getProviderServId() {
        return providerServId;
    }

    public void setProviderServId(Integer providerServId) {
        this.providerServId = providerServId;
    }

    public String getServPrice() {
        return servPrice;
    }

    public void setServPrice(String servPrice) {
        this.servPrice = servPrice;
    }

    public Integer getServRate() {
        return servRate;
    }

    public void setServRate(Integer servRate) {
        this.servRate = servRate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyImage() {
        return companyImage;
    }

    public void setCompanyImage(String companyImage) {
        this.companyImage = companyImage;
    }

    public Integer getCompanyAvailable() {
        return companyAvailable;
    }

    public void setCompanyAvailable(Integer companyAvailable) {
        this.companyAvailable = companyAvailable;
    }

    public Integer getRate_count() {
        return rate_count;
    }

    public void setRate_count(Integer rate_count) {
        this.rate_count = rate_count;
    }

}
