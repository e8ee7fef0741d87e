/*
 * Holds one invoice row: an integer id, title, price and follower values as strings, a paid flag
 * and a time string, all fixed after parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName(value = "title")
    @Expose
    private String title;

    /**
     * Price stays textual, so formatting or arithmetic is left to callers.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("follower")
    @Expose
    private String follower;

    /**
     * Read from the JSON key "payed" and returned by getPayed; false when the key is missing.
     */
    @SerializedName("payed")
    @Expose
    private boolean payed;

    @SerializedName(value = "time")
    @Expose
    private String time;

    public String getFollower() {
        return follower;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean getPayed() {
        return payed;
    }
}
