/*
 * Maps one offer entry from a JSON response through Gson, where each @SerializedName names the key
 * that fills the field. Names, prices and images stay Strings, while the id, rating, rating count
 * and availability are primitive ints. The accessors pass values through unchanged.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersModel {

    @SerializedName("serv_name")
    @Expose
    private String servName;
    @SerializedName("serv_info")
    @Expose
    private String servInfo;
    /**
     * Primitive int, so an absent "provider_serv_id" key leaves 0 here, which cannot be told apart
     * from a real id of 0. ServiceProviderModel keeps the same key in a boxed Integer, which would
     * be null instead.
     */
    @SerializedName("provider_serv_id")
    @Expose
    private int providerServId;
    /**
     * Both prices are Strings as received, so any arithmetic on them needs parsing, which throws
     * NumberFormatException on non-numeric text.
     */
    @SerializedName("serv_price")
    @Expose
    private String servPrice;
    @SerializedName("serv_price_offer")
    @Expose
    private String servPriceOffer;
    /**
     * Like rateCount and companyAvailable, defaults to 0 when its key is missing from the JSON.
     */
    @SerializedName("serv_rate")
    @Expose
    private int servRate;
    @SerializedName("rate_count")
    @Expose
    private int rateCount;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_image")
    @Expose
    private String companyImage;
    @SerializedName("company_available")
    @Expose
    private int companyAvailable;

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public String getServInfo() {
        return servInfo;
    }

    public void setServInfo(String servInfo) {
        this.servInfo = servInfo;
    }

    public int getProviderServId() {
        return providerServId;
    }

    public void setProviderServId(int providerServId) {
        this.providerServId = providerServId;
    }

    public String getServPrice() {
        return servPrice;
    }

    public void setServPrice(String servPrice) {
        this.servPrice = servPrice;
    }

    public String getServPriceOffer() {
        return servPriceOffer;
    }

    public void setServPriceOffer(String servPriceOffer) {
        this.servPriceOffer = servPriceOffer;
    }

    public int getServRate() {
        return servRate;
    }

    public void setServRate(int servRate) {
        this.servRate = servRate;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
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

    public int getCompanyAvailable() {
        return companyAvailable;
    }

    public void setCompanyAvailable(int companyAvailable) {
        this.companyAvailable = companyAvailable;
    }
}
