/*
 * Wraps a single string under the JSON key "data", null when absent, with a setter to replace it.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {
    @SerializedName(value = "data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
