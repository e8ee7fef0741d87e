/*
 * Holds one tracked page: id, username, picture, charge values, counts for follows, unfollows,
 * likes, comments and stories, follower, following and post counts, and a PlanOption under
 * "status". Charge, status and a local expanded flag can change after parsing, while the other
 * fields keep their parsed values.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackedPage {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName(value = "charge")
    @Expose
    private int charge;
    @SerializedName(value = "allCharge")
    @Expose
    private int allCharge;
    /**
     * Read from the JSON key "follower_get" and returned by getRallaRo; it is separate from the
     * follower field mapped from "follower".
     */
    @SerializedName("follower_get")
    @Expose
    private int rallaRo;
    @SerializedName("follow_count")
    @Expose
    private int followCount;
    @SerializedName("unfollow_count")
    @Expose
    private int unfollowCount;
    @SerializedName("like_count")
    @Expose
    private int likeCount;
    @SerializedName("comment_count")
    @Expose
    private int commentCount;
    @SerializedName("story_count")
    @Expose
    private int storyCount;
    @SerializedName("follower")
    @Expose
    private int follower;
    @SerializedName("following")
    @Expose
    private int following;
    @SerializedName("post")
    @Expose
    private int post;
    /**
     * A nested PlanOption object, not a boolean as in the response classes; null if the key is
     * missing.
     */
    @SerializedName("status")
    @Expose
    private PlanOption status;
    private boolean expanded;

    /**
     * Gson does not run this constructor. With no no-argument constructor it allocates the object
     * without one, so when parsing, id and username come only from JSON and every other field
     * starts at its default.
     */
    public TrackedPage(int id, String username) {
        this.id = id;
        this.username = username;
    }

    public int getAllCharge() {
        return allCharge;
    }

    public int getCharge() {
        return charge;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollower() {
        return follower;
    }

    public int getRallaRo() {
        return rallaRo;
    }

    public int getFollowing() {
        return following;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getPost() {
        return post;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public PlanOption getStatus() {
        return status;
    }

    public int getStoryCount() {
        return storyCount;
    }

    public int getUnfollowCount() {
        return unfollowCount;
    }

    public String getUsername() {
        return username;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setStatus(PlanOption status) {
        this.status = status;
    }
}
