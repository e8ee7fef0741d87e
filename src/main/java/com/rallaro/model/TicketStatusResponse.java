/*
 * Holds a status flag and a single Ticket under the "ticket" key; the status can be read and
 * overwritten, and ticket is null if absent.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketStatusResponse {
    @SerializedName("status")
    @Expose()
    private boolean status;
    @SerializedName("ticket")
    @Expose
    private Ticket ticket;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
