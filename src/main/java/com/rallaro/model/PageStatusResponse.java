/*
 * Reports the result of a page action: status, message text, a nextPage string and an integer
 * pageId.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageStatusResponse {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("nextPage")
    @Expose
    private String nextPage;

    @SerializedName("pageId")
    @Expose
    private int pageId;

    public String getMessage() {
        return message;
    }

    public String getNextPage() {
        return nextPage;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Only the message can be changed after parsing; status and nextPage keep their parsed values.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
