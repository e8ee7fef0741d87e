/*
 * Pairs a FollowerUser from the "user" key with an integer position; missing keys give null and 0.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankedUser {
    @SerializedName(value = "user")
    @Expose
    private FollowerUser user;

    @SerializedName(value = "position")
    @Expose
    private int position;

    public FollowerUser getUser() {
        return user;
    }
}
