/*
 * Wraps one batch of Invoice entries with a status flag and a hasNext flag.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvoicesResponse {
    @SerializedName(value = "status")
    @Expose()
    private boolean status;
    @SerializedName(value = "invoices")
    @Expose()
    private ArrayList<Invoice> invoices;
    /**
     * Copied as sent; nothing here checks it against the list size, and a missing key reads as
     * false.
     */
    @SerializedName(value = "hasNext")
    @Expose()
    private boolean hasNext;

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
