/*
 * Describes a discount reply: a status flag, final price and discount kept as strings, an integer
 * extra discount, and a title that can be overwritten after parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountSummary {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("finalPrice")
    @Expose
    private String finalPrice;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * Unlike the string prices, this is a JSON integer; a missing key reads as 0.
     */
    @SerializedName("moreDiscount")
    @Expose
    private int moreDiscount;
    @SerializedName("title")
    @Expose
    private String title;

    public String getFinalPrice() {
        return finalPrice;
    }

    public int getMoreDiscount() {
        return moreDiscount;
    }

    public String getTitle() {
        return title;
    }

    public boolean getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
