/*
 * Holds one notice from the server with type, title and message strings; it has no setters, so
 * values stay as parsed.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {
    @SerializedName(value = "type")
    @Expose()
    private String type;
    @SerializedName(value = "title")
    @Expose()
    private String title;
    @SerializedName(value = "message")
    @Expose()
    private String message;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
