package com.rallaro;

import static com.rallaro.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaro.Views.EachTicket;
import com.rallaro.Views.Ticket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class TicketsTest extends AppTest {

    /**
     * Opens the dialog through textView34, fills it and submits with taed. The dialog is read
     * right after the click so that it is the one just shown. A null title leaves input1
     * untouched, as the reply dialog tests do.
     */
    private static Dialog send(android.app.Activity activity, String title, String message) {
        activity.findViewById(R.id.textView34).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (title != null) ((EditText) dialog.findViewById(R.id.input1)).setText(title);
        ((EditText) dialog.findViewById(R.id.input2)).setText(message);
        dialog.findViewById(R.id.taed).performClick();
        return dialog;
    }

    @Test
    public void ticketsAreListedOpenedAndANewOneIsSent() {
        signIn("u-anna-1");
        Ticket tickets = start(Ticket.class);
        RecyclerView list = tickets.findViewById(R.id.recyclerView_tickets);
        // The list fills asynchronously, so the count is awaited before any row is read.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Credit not shown", text(row(list, 0), R.id.title));
        row(list, 0).findViewById(R.id.showticket).performClick();
        assertEquals(501, started(tickets, EachTicket.class).getIntExtra("ticketId", 0));
        // A blank title must give this toast and no new row. The server's newTicket also answers
        // status false for a blank title or message.
        send(tickets, "", "No title");
        waitForToast("Fill in the title and the message");
        Dialog dialog = send(tickets, "App is slow", "It takes long to load");
        // input0 shows only in the new-ticket dialog; the reply dialog below expects it GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.input0).getVisibility());
        waitForToast("Sent successfully");
        // The server's tickets call lists tickets from last added to first, so the new one lands
        // at row 0 and pushes the seed ticket to row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("App is slow", text(row(list, 0), R.id.title));
    }

    @Test
    public void repliesAreColouredApartAndAReplyIsSent() {
        signIn("u-anna-1");
        EachTicket ticket = start(EachTicket.class, new Intent(context(), EachTicket.class).putExtra("ticketId", 501));
        RecyclerView list = ticket.findViewById(R.id.recyclerView_tickets);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("My credit is not shown.", text(row(list, 0), R.id.answer));
        // The two seed replies must get different background colours, read here as ColorDrawable
        // values.
        assertEquals(0xffbdbdbd, ((ColorDrawable) row(list, 0).getBackground()).getColor());
        assertEquals(0xff696969, ((ColorDrawable) row(list, 1).getBackground()).getColor());
        Dialog dialog = send(ticket, null, "Thank you");
        assertEquals(View.GONE, dialog.findViewById(R.id.input0).getVisibility());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Thank you", text(row(list, 2), R.id.answer));
        // Removes the new reply straight from the server's state. The refresh listener is then
        // taken from SwipeRefreshLayout's private mListener field and called, so the list must
        // reload and drop back to two rows rather than keep the stale one.
        server.state.users.get(0).tickets.get(0).replies.remove(2);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(ticket.findViewById(R.id.swipeContainer), "mListener")).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void failedReplyShowsTheMessageAndReenablesTheButton() {
        signIn("u-anna-1");
        EachTicket ticket = start(EachTicket.class, new Intent(context(), EachTicket.class).putExtra("ticketId", 501));
        waitFor(() -> ((RecyclerView) ticket.findViewById(R.id.recyclerView_tickets)).getAdapter().getItemCount() == 2);
        // With the server stopped the reply request fails. The app must show the network toast and
        // give the dialog's button its send text and clickability back.
        server.stop();
        Dialog dialog = send(ticket, null, "Hello");
        waitForToast("Network error");
        TextView button = dialog.findViewById(R.id.taed);
        assertEquals("send", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
