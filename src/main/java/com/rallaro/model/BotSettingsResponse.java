/*
 * Wraps the bot settings reply: a success flag and the BotSettings object under the JSON key
 * "page", which is null when that key is missing.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BotSettingsResponse {
    @SerializedName(value = "status")
    @Expose()
    private boolean status;
    @SerializedName(value = "page")
    @Expose()
    private BotSettings page;

    public BotSettings getPage() {
        return page;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
