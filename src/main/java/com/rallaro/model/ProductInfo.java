/*
 * Holds a product reply: status, title, price, discount and final price as strings, an integer
 * extra discount, a token, a link and a raw honors list. Prices are not parsed into numbers here,
 * so callers must convert them before any arithmetic.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductInfo {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName(value = "title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName(value = "moreDiscount")
    @Expose
    private int moreDiscount;
    @SerializedName(value = "finalPrice")
    @Expose
    private String finalPrice;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Declared as a list of Object, so Gson fills it with its default types, such as maps for JSON
     * objects and doubles for numbers.
     */
    @SerializedName("honors")
    @Expose
    private ArrayList<Object> honors;

    public String getDiscount() {
        return discount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getLink() {
        return link;
    }

    public int getMoreDiscount() {
        return moreDiscount;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Status is the only value that can be changed after parsing.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
}
