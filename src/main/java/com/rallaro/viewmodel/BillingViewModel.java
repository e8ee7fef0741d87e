package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.HelpMessagesResponse;
import com.rallaro.model.TicketStatusResponse;

public class BillingViewModel extends ApiViewModel {

    /** A ticket's replies; status false on failure. */
    public LiveData<HelpMessagesResponse> loadOrder(String userId, int ticketId) {
        return live(api.replies(userId, ticketId), new HelpMessagesResponse());
    }

    /** Sends a reply to a ticket; status false on failure. */
    public LiveData<TicketStatusResponse> loadAccount(String userId, int ticketId, String message) {
        return live(api.reply(userId, ticketId, message), new TicketStatusResponse());
    }
}
