/*
 * Holds one banner parsed by Gson: title, text, image, type, button text and link strings, plus a
 * presence flag.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    /**
     * Filled from the JSON key "exist" and stays false when that key is absent.
     */
    @SerializedName("exist")
    @Expose
    private boolean exists;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("btn_text")
    @Expose
    private String btnText;
    @SerializedName("link")
    @Expose
    private String link;
}
