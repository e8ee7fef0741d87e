/*
 * Carries the page list reply: notices under "message", the TrackedPage list under "pagesList",
 * status and showPackage flags, an integer userData and a StaticMessages block. Only the page list
 * can be swapped after parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageListResponse {
    @SerializedName(value = "message")
    @Expose
    private ArrayList<Notification> message;
    @SerializedName(value = "pagesList")
    @Expose
    private ArrayList<TrackedPage> pagesList;
    @SerializedName(value = "status")
    @Expose
    private boolean status;
    /**
     * An integer here, not an object; a JSON object under "userData" would make parsing fail.
     */
    @SerializedName(value = "userData")
    @Expose
    private int userData;
    @SerializedName(value = "staticMessage")
    @Expose
    private StaticMessages staticMessage;
    @SerializedName(value = "showPackage")
    @Expose
    private boolean showPackage;

    public ArrayList<Notification> getMessage() {
        return message;
    }

    public ArrayList<TrackedPage> getPagesList() {
        return pagesList;
    }

    public StaticMessages getStaticMessage() {
        return staticMessage;
    }

    public int getUserData() {
        return userData;
    }

    public boolean getShowPackage() {
        return showPackage;
    }

    /**
     * Replaces the list reference, so later getPagesList calls return the new list.
     */
    public void setPagesList(ArrayList<TrackedPage> pagesList) {
        this.pagesList = pagesList;
    }
}
