/*
 * Wraps a list of PageTarget entries from the "pageTargets" key with a status flag and a message.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageTargetsResponse {

    @SerializedName(value = "status")
    @Expose
    private boolean status;
    @SerializedName(value = "message")
    @Expose
    private String message;
    @SerializedName("pageTargets")
    @Expose
    private ArrayList<PageTarget> pageTargets;

    /**
     * Returns the list reference itself, or null if the key was absent.
     */
    public ArrayList<PageTarget> getPageTargets() {
        return pageTargets;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
