/*
 * Gson-mapped dialing code with two getter names for each field: getTitle returns the same name as
 * getName, and getPreCode the same code as getCode. Being Serializable, a list of them can travel
 * in an Intent or Bundle.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country dialing code. The picker shows "name (code)": the title is the country name and the
 * code is the pre-code put in front of a phone number.
 */
public class PreCode implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("code")
    @Expose
    private String code;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPreCode() {
        return code;
    }
}
