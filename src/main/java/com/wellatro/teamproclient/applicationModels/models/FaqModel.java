/*
 * Gson fills one question and its answer from the question and answer keys; there are no setters,
 * and an absent key leaves null.
 */
package com.wellatro.teamproclient.applicationModels.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One FAQ entry.
 */
public class FaqModel {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
