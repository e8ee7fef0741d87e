/*
 * Holds a charge reply with a status flag and two integer charges keyed "pageCharge" and
 * "userCharge"; missing numbers default to 0.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargeResponse {

    @SerializedName(value = "status")
    @Expose
    private boolean status;
    @SerializedName(value = "pageCharge")
    @Expose
    private int pageCharge;
    @SerializedName(value = "userCharge")
    @Expose
    private int userCharge;

    public int getPageCharge() {
        return pageCharge;
    }

    public int getUserCharge() {
        return userCharge;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * userCharge is the only value that can be changed after parsing; pageCharge keeps its parsed
     * value.
     */
    public void setUserCharge(int userCharge) {
        this.userCharge = userCharge;
    }
}
