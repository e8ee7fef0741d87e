/*
 * Describes one plan: an integer id and follower count, a title, three amounts held as doubles,
 * and integer discount and percentage fields; it has no setters.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PricePlan {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName(value = "title")
    @Expose
    private String title;
    @SerializedName(value = "follower")
    @Expose
    private int follower;
    @SerializedName(value = "mainPrice")
    @Expose
    private double mainPrice;
    /**
     * Stored as a double; nothing in this class derives price from mainPrice and discount.
     */
    @SerializedName("discount")
    @Expose
    private double discount;
    @SerializedName(value = "price")
    @Expose
    private double price;
    /**
     * An int rather than a boolean, so the JSON value must be a number; a true or false here makes
     * parsing fail.
     */
    @SerializedName("hasDiscount")
    @Expose
    private int hasDiscount;
    @SerializedName("offPercent")
    @Expose
    private int offPercent;

    public int getFollower() {
        return follower;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public int getId() {
        return id;
    }

    public double getMainPrice() {
        return mainPrice;
    }

    public int getOffPercent() {
        return offPercent;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
