/*
 * Wraps a status flag and the list of Ticket entries under "tickets"; the list getter returns the
 * held reference, null when the key is absent.
 */
package com.rallaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketsResponse {
    @SerializedName("status")
    @Expose()
    private boolean status;
    @SerializedName("tickets")
    @Expose()
    private ArrayList<Ticket> tickets;

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
