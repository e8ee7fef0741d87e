/*
 * Represents one user from a user list, with username, picture address and pk parsed from JSON,
 * plus a local selection flag.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowerUser {

    @SerializedName(value = "username")
    @Expose
    private String username;
    @SerializedName(value = "profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName(value = "pk")
    @Expose
    private String pk;
    private boolean selected;

    public String getPk() {
        return pk;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
