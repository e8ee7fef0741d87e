/*
 * Holds a status flag and a modal string parsed from JSON; the status can be read and overwritten.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModalResponse {
    @SerializedName(value = "status")
    @Expose
    private boolean status;
    @SerializedName(value = "modal")
    @Expose
    private String modal;


    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
