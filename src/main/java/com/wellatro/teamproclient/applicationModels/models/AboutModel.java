/*
 * Gson fills the single field from the page_content key, and it stays null when the key is absent.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page's HTML content.
 */
public class AboutModel {

    @SerializedName("page_content")
    @Expose
    private String pageContent;

    public String getPageContent() {
        return pageContent;
    }
}
