/*
 * Holds a login reply: token, status, message, a showPackage flag and the list of TrackedPage
 * entries under "pages".
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginPagesResponse {

    /**
     * Stays null if the reply has no "token" key; setToken can overwrite it after parsing.
     */
    @SerializedName(value = "token")
    @Expose
    private String token;
    @SerializedName(value = "pages")
    @Expose
    private ArrayList<TrackedPage> pages;
    @SerializedName(value = "status")
    @Expose
    private boolean status;
    @SerializedName(value = "message")
    @Expose
    private String message;
    /**
     * A missing key reads as false.
     */
    @SerializedName(value = "showPackage")
    @Expose
    private boolean showPackage;

    public String getToken() {
        return token;
    }

    public boolean getShowPackage() {
        return showPackage;
    }

    public boolean getStatus() {
        return status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
