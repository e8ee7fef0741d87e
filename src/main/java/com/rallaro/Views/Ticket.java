/*
 * Reads the token once, then lists the tickets in TicketAdapter. loadTickets runs on create and
 * again after each ticket sent. showNewTicket inflates a fresh dialog each time and stores it in
 * the dialog field, which its close and send handlers dismiss. While a send is running, the
 * progress bar shows and the send text is not clickable; both reset when the answer comes.
 */
package com.rallaro.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.TicketAdapter;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.TicketStatusResponse;
import com.rallaro.model.TicketsResponse;
import com.rallaro.viewmodel.ApiViewModel;

import j.a.a.e;

/**
 * The user's support tickets; a row opens EachTicket, and a new ticket is sent with the same
 * dialog that EachTicket uses, its title part shown.
 */
public class Ticket extends AppCompatActivity {

    private final ApiService api = ApiService.create();
    private TicketAdapter adapter;
    private String token;
    /**
     * Always the last dialog built by showNewTicket. The handlers inside it read this field only
     * when they fire, after it has been set.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        token = new UserPrefs(this).loadUser().getToken();
        adapter = new TicketAdapter(this);
        RecyclerView list = findViewById(R.id.recyclerView_tickets);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.imageView5).setOnClickListener(v -> finish());
        findViewById(R.id.textView34).setOnClickListener(v -> showNewTicket());
        loadTickets();
    }

    private void loadTickets() {
        // The progress bar is shown at the start of every load, including the reload after a send.
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);
        ApiViewModel.live(api.tickets(token), new TicketsResponse()).observe(this, response -> {
            progressBar.setVisibility(View.INVISIBLE);
            if (!response.getStatus()) {
                e.k(this, "Network error", Toast.LENGTH_LONG).show();
            } else {
                // Each answer replaces the whole list.
                adapter.setItems(response.getTickets());
            }
        });
    }

    private void showNewTicket() {
        // Inflated with no parent because the AlertDialog supplies the container.
        View view = LayoutInflater.from(this).inflate(R.layout.modal_send_ticket, null);
        EditText title = view.findViewById(R.id.input1);
        EditText message = view.findViewById(R.id.input2);
        ProgressBar progressBar = view.findViewById(R.id.progressBar4);
        TextView send = view.findViewById(R.id.taed);
        view.findViewById(R.id.imageView51).setOnClickListener(v -> dialog.dismiss());
        send.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // Stops a second tap from sending the same ticket while the request is running. It is
            // restored whichever answer comes.
            send.setClickable(false);
            ApiViewModel.live(api.newTicket(token, title.getText().toString(), message.getText().toString()),
                    new TicketStatusResponse()).observe(this, response -> {
                progressBar.setVisibility(View.INVISIBLE);
                send.setClickable(true);
                if (!response.getStatus()) {
                    // Any false status, whatever its cause, shows this same fill-in text.
                    e.k(this, "Fill in the title and the message", Toast.LENGTH_LONG).show();
                } else {
                    e.n(this, "Sent successfully", Toast.LENGTH_LONG, false).show();
                    // On success the dialog closes, and the list reloads so that it includes the
                    // new ticket from the server.
                    dialog.dismiss();
                    loadTickets();
                }
            });
        });
        // Built after the handlers are wired. They can only run after show, so dialog is set by
        // then.
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
    }
}
