/*
 * Holds a list of RankedUser entries under "users", a rank_token string, and a status kept as a
 * string rather than a boolean.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsersResponse {
    @SerializedName(value = "users")
    @Expose
    private ArrayList<RankedUser> users;
    @SerializedName(value = "rank_token")
    @Expose
    private String rankToken;
    @SerializedName(value = "status")
    @Expose
    private String status;

    public ArrayList<RankedUser> getUsers() {
        return users;
    }
}
