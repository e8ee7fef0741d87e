/*
 * Holds one option with title, label and type strings and a power flag; type and power can be
 * changed after parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlanOption {

    @SerializedName("title")
    @Expose()
    private String title;
    @SerializedName("label")
    @Expose()
    private String label;
    @SerializedName("type")
    @Expose()
    private String type;
    /**
     * Parsed as a JSON boolean; setPower overwrites it, and a missing key reads as false.
     */
    @SerializedName("power")
    @Expose()
    private boolean power;

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean getPower() {
        return power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public void setType(String type) {
        this.type = type;
    }
}
