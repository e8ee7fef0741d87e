/*
 * Gson-mapped question list with a status flag; a new instance, which ProfileViewModel uses for
 * failure, has status false and data null, so callers check status before reading data.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityQuestionsResponse {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("data")
    @Expose
    private ArrayList<SecurityQuestion> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<SecurityQuestion> getData() {
        return data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
