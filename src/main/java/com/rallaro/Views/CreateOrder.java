/*
 * Opens with the pay button disabled and the progress bar showing. It then asks the server to make
 * an order for the plan id from the intent and fills the price fields from the answer. Only an
 * answer with a true status enables pay. A click on pay hands the order's link to whichever app
 * views URLs.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallaro.R;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.ProductInfo;
import com.rallaro.viewmodel.ApiViewModel;

import j.a.a.e;

/**
 * Shows the order that the server makes for the chosen plan ("id", with its "followcount"); the
 * pay button opens the order's payment link.
 */
public class CreateOrder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ((TextView) findViewById(R.id.followcount)).setText(getIntent().getStringExtra("followcount") + " followers");
        findViewById(R.id.imageView5).setOnClickListener(v -> finish());
        TextView pay = findViewById(R.id.pay);
        pay.setEnabled(false);
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        String token = new UserPrefs(this).loadUser().getToken();
        // This empty ProductInfo is passed with the call as the failure answer. The status check
        // below treats any false status as a network error.
        ProductInfo failure = new ProductInfo();
        // A missing "id" extra sends plan 0.
        ApiViewModel.live(ApiService.create().order(token, getIntent().getIntExtra("id", 0)), failure).observe(this, order -> {
            progressBar.setVisibility(View.INVISIBLE);
            if (!order.getStatus()) {
                e.k(this, "Network error", Toast.LENGTH_LONG).show();
                return;
            }
            ((TextView) findViewById(R.id.title)).setText(order.getTitle());
            ((TextView) findViewById(R.id.price)).setText(order.getPrice());
            ((TextView) findViewById(R.id.discount)).setText(order.getDiscount());
            ((TextView) findViewById(R.id.finalprice)).setText(order.getFinalPrice());
            pay.setEnabled(true);
            // The listener captures the order from this answer. Uri.parse does not check the link,
            // and ACTION_VIEW lets the system pick the app that opens it.
            pay.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getLink()))));
        });
    }
}
