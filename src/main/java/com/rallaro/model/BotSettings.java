/*
 * Carries a page's automation settings as parsed by Gson from JSON: hourly follow, unfollow and
 * like rates, power switches, following bounds, source and unfollow options. Only the three hourly
 * rates are ints; every other setting is kept as the raw string the server sent, so callers must
 * parse or compare that text themselves. The getters return the parsed values, and no setters
 * exist, so an instance only changes through parsing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BotSettings {
    @SerializedName(value = "id")
    @Expose()
    private String id;

    @SerializedName(value = "confirm")
    @Expose()
    private String confirm;

    @SerializedName(value = "source_target")
    @Expose()
    private String sourceTarget;

    @SerializedName(value = "unfollow_type")
    @Expose()
    private String unfollowType;

    /**
     * Parsed as a JSON integer; a fractional or non-numeric value makes Gson's parse fail, and a
     * missing key leaves 0.
     */
    @SerializedName(value = "follow_per_hour")
    @Expose()
    private int followPerHour;

    @SerializedName(value = "unfollow_per_hour")
    @Expose()
    private int unfollowPerHour;

    @SerializedName(value = "like_per_hour")
    @Expose()
    private int likePerHour;

    /**
     * Switch values stay as text; no conversion to booleans happens here.
     */
    @SerializedName(value = "power_follow")
    @Expose()
    private String powerFollow;

    @SerializedName(value = "power_unfollow")
    @Expose()
    private String powerUnfollow;

    @SerializedName(value = "power_like")
    @Expose()
    private String powerLike;

    @SerializedName(value = "power_comment")
    @Expose()
    private String powerComment;

    @SerializedName(value = "power_story")
    @Expose()
    private String powerStory;

    /**
     * Kept as a string, so a bound such as "500" must be converted before any numeric comparison
     * with a following count.
     */
    @SerializedName(value = "min_following_bot")
    @Expose()
    private String minFollowingBot;

    @SerializedName(value = "max_following_bot")
    @Expose()
    private String maxFollowingBot;

    @SerializedName(value = "start_unfollow_after")
    @Expose()
    private String startUnfollowAfter;

    public int getFollowPerHour() {
        return followPerHour;
    }

    public int getLikePerHour() {
        return likePerHour;
    }

    public String getMaxFollowingBot() {
        return maxFollowingBot;
    }

    public String getMinFollowingBot() {
        return minFollowingBot;
    }

    public String getPowerFollow() {
        return powerFollow;
    }

    public String getPowerLike() {
        return powerLike;
    }

    public String getPowerStory() {
        return powerStory;
    }

    public String getPowerUnfollow() {
        return powerUnfollow;
    }

    public String getSourceTarget() {
        return sourceTarget;
    }

    public String getStartUnfollowAfter() {
        return startUnfollowAfter;
    }

    public int getUnfollowPerHour() {
        return unfollowPerHour;
    }

    public String getUnfollowType() {
        return unfollowType;
    }
}
