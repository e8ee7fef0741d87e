/*
 * Gson-mapped reply that holds the page's power value; RecordViewModel uses -500 here to mark a
 * failed call.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a power change: the page's power now, 0 off and 1 on.
 */
public class DeviceStatus {

    @SerializedName("power")
    @Expose
    private int power;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
