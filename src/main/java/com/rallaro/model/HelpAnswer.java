/*
 * Holds one message in a help conversation: its answer type, sender name, message text and
 * creation time, all as strings straight from JSON.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpAnswer {
    @SerializedName("answerType")
    @Expose
    private String answerType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the raw string, with no date parsing.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getAnswerType() {
        return answerType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }
}
