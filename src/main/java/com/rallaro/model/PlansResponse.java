/*
 * Carries a plan list reply: status and showPackage flags, the PricePlan list under "list", and an
 * OfferInfo under "offer".
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlansResponse {
    @SerializedName(value = "status")
    @Expose
    private boolean status;
    @SerializedName(value = "showPackage")
    @Expose
    private boolean showPackage;
    @SerializedName(value = "list")
    @Expose
    private ArrayList<PricePlan> list;
    /**
     * Null when the reply has no "offer" key, so callers must check before reading it.
     */
    @SerializedName(value = "offer")
    @Expose
    private OfferInfo offer;

    public OfferInfo getOffer() {
        return offer;
    }

    public ArrayList<PricePlan> getList() {
        return list;
    }

    public boolean getShowPackage() {
        return showPackage;
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Replaces the list reference held here.
     */
    public void setList(ArrayList<PricePlan> list) {
        this.list = list;
    }
}
