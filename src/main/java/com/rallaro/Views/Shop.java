/*
 * Shows the plan list through Package2Adapter, which is built around the plans field itself.
 * Answers are therefore copied into that same list, and the adapter is then told to redraw. The
 * plans come from a CodeViewModel obtained through ViewModelProvider, using the stored user token.
 * Back is overridden to restart MainActivity.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.Package2Adapter;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.PricePlan;
import com.rallaro.viewmodel.CodeViewModel;

import java.util.ArrayList;

import j.a.a.e;

/**
 * Lists the plans with their prices and discounts. Its callers finish the dashboard before
 * opening it, so back reopens the dashboard.
 */
public class Shop extends AppCompatActivity {

    /**
     * Handed to Package2Adapter at create time and only refilled in place, never reassigned.
     */
    private final ArrayList<PricePlan> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        Package2Adapter adapter = new Package2Adapter(this, plans);
        RecyclerView list = findViewById(R.id.recyclerView_packages);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.imageView5).setOnClickListener(v -> onBackPressed());
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        // ViewModelProvider scopes the CodeViewModel to this activity, so the same instance is
        // returned across configuration changes.
        new ViewModelProvider(this).get(CodeViewModel.class).fetchPlans(new UserPrefs(this).loadUser().getToken())
                .observe(this, response -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A null answer is checked here as well as a false status; both show the same
                    // error.
                    if (response == null || !response.getStatus()) {
                        e.k(this, "Network error", Toast.LENGTH_LONG).show();
                    } else {
                        // Clearing first means a second answer replaces the shown plans rather
                        // than being appended to them.
                        plans.clear();
                        plans.addAll(response.getList());
                        // The list changed in place, so the adapter is told to redraw all rows.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
