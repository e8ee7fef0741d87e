/*
 * Wraps a help thread reply: a status flag and the list of HelpAnswer items under the JSON key
 * "message".
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HelpMessagesResponse {
    @SerializedName("status")
    @Expose()
    private boolean status;
    @SerializedName("message")
    @Expose()
    private ArrayList<HelpAnswer> message;

    /**
     * Returns the held list itself, so changes to it show in this object; null if the key was
     * absent.
     */
    public ArrayList<HelpAnswer> getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
