/*
 * Tells whether an offer applies, from the JSON key "has", and its end value from the key "end",
 * stored as a long.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferInfo {
    @SerializedName(value = "has")
    @Expose
    private boolean hasOffer;
    @SerializedName(value = "end")
    @Expose
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public boolean getHasOffer() {
        return hasOffer;
    }
}
