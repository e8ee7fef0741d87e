/*
 * Lists the user's past invoices page by page and fetches the next page when the list is scrolled
 * to its bottom. onCreate reads the session token, sets up the list and requests page 1.
 * loadOrders asks ItemViewModel for a page, and its observer clears loading, updates hasMore and
 * hands the invoices to the adapter. The page, hasMore and loading fields are shared between the
 * scroll listener and that observer, and together they keep at most one page request pending.
 */
package com.rallaro.Views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.OrderHistoryAdapter;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.InvoicesResponse;
import com.rallaro.model.UserSession;
import com.rallaro.viewmodel.ItemViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import j.a.a.e;

public class OrderHistory extends AppCompatActivity {

    private RecyclerView ordersList;
    private RecyclerView.LayoutManager layoutManager;
    private UserPrefs sessionStore;
    private UserSession session;
    private String token;
    private OrderHistoryAdapter adapter;
    private ItemViewModel viewModel;
    private ProgressBar progressBar;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The 1-based number of the page most recently requested. It is stepped back by one when that
     * request fails, so the next scroll asks for the same page again.
     */
    private int page;
    /**
     * Copied from the last successful response's hasNext. It starts true so the first scroll to
     * the bottom can fetch page 2, and a failed response leaves it unchanged.
     */
    private boolean hasMore;
    /** True while a page request is pending, so that no other page is asked for meanwhile. */
    private boolean loading;


    private void showNetworkError(){
        e.k(this, "Network error", Toast.LENGTH_LONG).show();
    }

    /**
     * Requests one page with the stored token. Page 1's progress bar is already shown by onCreate,
     * so only later pages switch it on here.
     */
    private void loadOrders(int pageNumber){

        if (pageNumber!=1){
            progressBar.setVisibility(View.VISIBLE);
        }
        loading = true;


        viewModel.loadInvoices(token,pageNumber).observe(this, new Observer<InvoicesResponse>() {
            @Override
            public void onChanged(InvoicesResponse invoicesResponse) {
                loading = false;
                // On a false status, a message is shown and page is decremented: a failing page 3
                // sets page back to 2, so the next bottom scroll increments it to 3 and retries.
                if (!invoicesResponse.getStatus()){
                    showNetworkError();
                    page--;
                }
                else {
                    // An empty first page reveals the empty-list label; an empty later page only
                    // hides the bar.
                    if (invoicesResponse.getInvoices().size()==0){
                        progressBar.setVisibility(View.INVISIBLE);
                        Typeface myFont = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
                        ((TextView) findViewById(R.id.khali)).setTypeface(myFont);
                        //show the empty-list message on the first page
                        if (page==1){
                            ((TextView) findViewById(R.id.khali)).setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Each non-empty page is passed to the adapter through replaceOrders.
                        adapter.replaceOrders(invoicesResponse.getInvoices());
                    }
                    hasMore = invoicesResponse.getHasNext();
                }
                // This runs on every outcome, so the bar is hidden after a failure as well.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Order_History", null);
        Typeface myfont = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
        ((TextView) findViewById(R.id.textView68)).setTypeface(myfont);
        //Let's get user info from session
        sessionStore = new UserPrefs(this);
        session = sessionStore.loadUser();
        token = session.getToken();
        //Recycle items in recyclerview
        adapter = new OrderHistoryAdapter(this);
        ordersList = findViewById(R.id.recyclerView_orders);
        layoutManager = new GridLayoutManager(this, 1);
        ordersList.setHasFixedSize(true);
        ordersList.setLayoutManager(layoutManager);
        ordersList.setAdapter(adapter);

        ((ImageView)findViewById(R.id.imageView5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        e.a toastConfig = e.a.b();
        toastConfig.d(true);
        toastConfig.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        toastConfig.a();

        //ViewModel initials
        viewModel = new ViewModelProvider(this).get(ItemViewModel.class);
        progressBar = findViewById(R.id.progressBar2);
        // Shown here for the first page, because loadOrders shows it only for later pages.
        progressBar.setVisibility(View.VISIBLE);

        page = 1;
        hasMore = true;

        loadOrders(1);


        ordersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down. With
                // hasMore true and no request pending, page goes from 1 to 2, for example, and
                // that page is fetched. The check runs whenever the scroll state changes, such as
                // when a fling settles.
                if (!recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    page++;
                    //Get more
                    loadOrders(page);
                }
            }
        });
    }
}
