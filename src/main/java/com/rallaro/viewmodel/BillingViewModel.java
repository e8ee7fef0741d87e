/*
 * Ticket replies and reply sending. A new response object, whose status is false by default, marks
 * failure, because live posts it when the call fails or returns no body.
 */
package com.rallaro.viewmodel;

import androidx.lifecycle.LiveData;

import com.rallaro.model.HelpMessagesResponse;
import com.rallaro.model.TicketStatusResponse;

public class BillingViewModel extends ApiViewModel {

    /** A ticket's replies; status false on failure. */
    public LiveData<HelpMessagesResponse> loadReplies(String token, int ticketId) {
        return live(api.replies(token, ticketId), new HelpMessagesResponse());
    }

    /** Sends a reply to a ticket; status false on failure. */
    public LiveData<TicketStatusResponse> sendReply(String token, int ticketId, String message) {
        return live(api.reply(token, ticketId, message), new TicketStatusResponse());
    }
}
