/*
 * Shows the reply thread of one support ticket and lets the user post a new reply to it. onCreate
 * reads the ticket id from the launching intent and the token from UserPrefs, then calls
 * setupViews and loadReplies. Both the pull-to-refresh gesture and a successful send call
 * loadReplies again, which builds a fresh adapter and observes a new LiveData from
 * BillingViewModel. The token, ticketId, swipeRefresh, ticketViewModel and dialog fields are
 * shared by these paths, so each must be set before any callback that reads it can fire.
 */
package com.rallaro.Views;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaro.R;
import com.rallaro.adapter.TicketReplyAdapter;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.HelpMessagesResponse;
import com.rallaro.model.TicketStatusResponse;
import com.rallaro.model.UserSession;
import com.rallaro.viewmodel.BillingViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import j.a.a.e;

public class EachTicket extends AppCompatActivity {

    /**
     * Assigned inside loadReplies rather than in onCreate; the send handler built in setupViews
     * reads it, which works because onCreate calls loadReplies before any tap can reach that
     * handler.
     */
    private BillingViewModel ticketViewModel;
    private TicketReplyAdapter ticketAdapter;
    private String token;
    private int ticketId;
    private RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the reply dialog most recently opened; both its close icon and a successful send
     * dismiss whatever this field references at that moment.
     */
    private AlertDialog dialog;
    private UserPrefs session;
    private UserSession userSession;





    /**
     * Shows the spinner, attaches a new empty adapter in a single column, then observes the view
     * model's reply list; the observer hides the spinner, fills the adapter only on success and
     * stops the refresh indicator on both outcomes.
     */
    private void loadReplies() {

        ProgressBar progressBar2 = findViewById(R.id.progressBar2);
        progressBar2.setVisibility(ProgressBar.VISIBLE);




        ticketAdapter = new TicketReplyAdapter(this);
        recyclerView = findViewById(R.id.recyclerView_tickets);
        // A span count of 1 makes the grid lay items out as one vertical column.
        layoutManager = new GridLayoutManager(this,1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(ticketAdapter);

        ticketViewModel = new ViewModelProvider(this).get(BillingViewModel.class);

        // The observer is bound to this activity's lifecycle, so it only gets values while the
        // activity is started and is dropped when it is destroyed.
        ticketViewModel.loadReplies(token,ticketId).observe(this, new Observer<HelpMessagesResponse>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onChanged(HelpMessagesResponse helpResponse) {

                // A false status is treated as a failed load, and the new adapter created above is
                // left without items.
                if (!helpResponse.getStatus()){
                    ProgressBar progressBar2 = findViewById(R.id.progressBar2);
                    progressBar2.setVisibility(ProgressBar.INVISIBLE);

                    e.k(EachTicket.this, "Network error",Toast.LENGTH_SHORT).show();

                }else {
                    ProgressBar progressBar2 = findViewById(R.id.progressBar2);
                    progressBar2.setVisibility(ProgressBar.INVISIBLE);


                    // The message list from the response becomes the adapter's content, and the
                    // adapter is attached again to the same RecyclerView.
                    ticketAdapter.setItems(helpResponse.getMessage());
                    recyclerView.setAdapter(ticketAdapter);



                }
                swipeRefresh.setRefreshing(false);

            }

        });



    }


    private void setupViews() {

        e.a settings = e.a.b();
        settings.d(true);
        settings.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        settings.a();

        swipeRefresh = findViewById(R.id.swipeContainer);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reruns the whole load, replacing the adapter rather than appending
                // to it.
                loadReplies();
            }

        });

        ImageView back = findViewById(R.id.imageView5);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView addNewTicket = findViewById(R.id.textView34);


        addNewTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog content is inflated anew on every tap, so each dialog starts with an
                // empty field and its own progress bar.
                View view = LayoutInflater.from(EachTicket.this).inflate(R.layout.modal_send_ticket,null);

                LinearLayout input0 = view.findViewById(R.id.input0);
                EditText input2 = view.findViewById(R.id.input2);
                ProgressBar progressBar4 = view.findViewById(R.id.progressBar4);
                TextView taed = view.findViewById(R.id.taed);
                ImageView imageView51 = view.findViewById(R.id.imageView51);



                // Only the message field input2 is used for a reply, so the input0 row is hidden.
                input0.setVisibility(LinearLayout.GONE);
                input2.setTypeface(Typeface.createFromAsset(getAssets(),"iransanswebmedium.ttf"));
                taed.setTypeface(Typeface.createFromAsset(getAssets(),"iransanswebmedium.ttf"));

                imageView51.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                taed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {

                        // Making taed unclickable while the request runs stops the same dialog
                        // from sending twice; the failure branch restores the label and
                        // clickability so the user can retry.
                        progressBar4.setVisibility(ProgressBar.VISIBLE);
                        taed.setText("Please wait...");
                        taed.setClickable(false);


                        ticketViewModel.sendReply(token,ticketId,input2.getText().toString()).observe(EachTicket.this, new Observer<TicketStatusResponse>() {
                            @Override
                            public void onChanged(TicketStatusResponse response) {

                                if (!response.getStatus()){

                                    progressBar4.setVisibility(ProgressBar.INVISIBLE);
                                    taed.setText("send");
                                    taed.setClickable(true);
                                    e.k(EachTicket.this, "Network error",Toast.LENGTH_SHORT).show();

                                }else {
                                    // On success the dialog closes and loadReplies fetches the
                                    // thread again so the new reply appears in the list.
                                    e.n(EachTicket.this, "Sent successfully",Toast.LENGTH_LONG,false).show();
                                    dialog.dismiss();

                                    loadReplies();
                                }

                            }
                        });

                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(EachTicket.this);
                builder.setView(view);
                // The field is assigned before show, because the close icon and send callback read
                // dialog only when they run.
                dialog = builder.create();
                dialog.show();

            }
        });

        TextView textView34 = findViewById(R.id.textView34);
        textView34.setTypeface(Typeface.createFromAsset(getAssets(),"iransanswebmedium.ttf"));
        TextView ticketid = findViewById(R.id.ticketid);
        ticketid.setTypeface(Typeface.createFromAsset(getAssets(),"iransanswebbold.ttf"));

        TextView textView38 = findViewById(R.id.textView38);
        // Concatenating with an empty string turns the int into text, e.g. 42 becomes "42";
        // passing the int directly would make setText treat it as a resource id.
        textView38.setText(ticketId+"");


    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_each_ticket);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Each_Ticket", null);

        Typeface iransanswebmedium = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");


        TextView textView68 = findViewById(R.id.textView68);
        textView68.setTypeface(iransanswebmedium);



        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a launch without "ticketId" requests
        // ticket 0.
        ticketId = extras.getInt("ticketId");


        session = new UserPrefs(this);
        userSession = session.loadUser();
        // The token is read once here and reused by the load and send requests for the life of
        // this screen.
        token = userSession.getToken();




        // setupViews must run first: it assigns swipeRefresh, which the loadReplies callback uses.
        setupViews();
        loadReplies();

    }

}
