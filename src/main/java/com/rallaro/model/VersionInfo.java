/*
 * Holds version data: an integer version, a url string and a list of PreCode entries, with a
 * readable toString.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionInfo {
    @SerializedName(value = "version")
    @Expose
    private int version;
    @SerializedName(value = "url")
    @Expose
    private String url;
    @SerializedName(value = "codes")
    @Expose
    private ArrayList<PreCode> codes;

    public ArrayList<PreCode> getCodes() {
        return codes;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Builds text such as Version{version=3, url='x', codes=[...]}. A null url prints as null,
        // and codes prints through ArrayList.toString, which calls each entry's toString.
        return "Version{" +
                "version=" + version +
                ", url='" + url + '\'' +
                ", codes=" + codes +
                '}';
    }
}
