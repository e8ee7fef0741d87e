/*
 * Describes one target page: an integer id, image and username strings, a color string, an integer
 * percent, and a confirm string that can be changed after parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageTarget {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName(value = "color")
    @Expose
    private String color;
    /**
     * Parsed as an integer; a missing key reads as 0, and nothing here limits it to any range.
     */
    @SerializedName(value = "percent")
    @Expose
    private int percent;
    @SerializedName(value = "confirm")
    @Expose
    private String confirm;

    public String getColor() {
        return color;
    }

    public String getConfirm() {
        return confirm;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPercent() {
        return percent;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Overwrites the parsed confirm value in place.
     */
    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
}
