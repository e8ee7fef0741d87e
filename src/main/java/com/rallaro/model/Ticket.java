/*
 * Describes one support ticket: an integer id, title, last updating user, status text, creation
 * date and last answer date, all fixed after parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ticket {
    @SerializedName("id")
    @Expose()
    private int id;
    @SerializedName("title")
    @Expose()
    private String title;
    @SerializedName("lastUpdateUser")
    @Expose()
    private String lastUpdateUser;
    /**
     * Unlike the response classes, status here is a string, not a boolean, so a JSON true or false
     * is read as its text.
     */
    @SerializedName("status")
    @Expose()
    private String status;
    @SerializedName("createdAt")
    @Expose()
    private String createdAt;
    @SerializedName("lastAnswerDate")
    @Expose()
    private String lastAnswerDate;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getLastAnswerDate() {
        return lastAnswerDate;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
