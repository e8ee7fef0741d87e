/*
 * Holds two lists. Search results go into a TargetPageAdapter built with true. The picked users go
 * into pickedAdapter, which mirrors the static users list through updateUserList. search is static
 * so that EachPage can run the same search against its own views. The send button posts the picked
 * usernames with the page id and, on success, returns to a new MainActivity through onBackPressed.
 */
package com.rallaro.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.RemovableTargetAdapter;
import com.rallaro.adapter.TargetPageAdapter;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.FollowerUser;
import com.rallaro.model.RankedUser;
import com.rallaro.model.StatusResponse;
import com.rallaro.model.UsersResponse;
import com.rallaro.viewmodel.ApiViewModel;

import java.util.ArrayList;

import j.a.a.e;

/**
 * Picks the target pages of a page ("pageid"): users are searched, picked into the static users
 * list and sent; then the dashboard, which the caller finished, opens again.
 */
public class TargetPage extends AppCompatActivity {

    /**
     * Public and static, so code outside this activity can change the picks and then call
     * updateUserList. It is cleared on every create, so each screen starts with no picks.
     */
    public static ArrayList<FollowerUser> users = new ArrayList<>();
    /**
     * Static so updateUserList can reach it without an instance. It points at the adapter of the
     * most recently created screen. It is null before the first onCreate, and then updateUserList
     * does nothing.
     */
    private static RemovableTargetAdapter pickedAdapter;
    private final ApiService api = ApiService.create();

    /** Shows the users list in the picked list. */
    public static void updateUserList() {
        if (pickedAdapter != null) {
            // A copy is passed, so later changes to users show only after the next call.
            pickedAdapter.setItems(new ArrayList<>(users));
        }
    }

    /** Searches the users named like the search box and shows them in the adapter. */
    static void search(AppCompatActivity activity, ApiService api, String token, TargetPageAdapter adapter) {
        ProgressBar progressBar = activity.findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.VISIBLE);
        // The box and the progress bar are looked up in the given activity, so its layout must
        // hold searchbox and progressBar2.
        String query = ((EditText) activity.findViewById(R.id.searchbox)).getText().toString();
        ApiViewModel.live(api.searchUsers(token, query), new UsersResponse()).observe(activity, response -> {
            progressBar.setVisibility(View.INVISIBLE);
            // Only a null users list counts as failure here; the status flag is not read.
            if (response.getUsers() == null) {
                e.k(activity, "Network error", Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<FollowerUser> found = new ArrayList<>();
            // Each ranked entry is unwrapped to its user, keeping the server's order.
            for (RankedUser user : response.getUsers()) found.add(user.getUser());
            adapter.setItems(found);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_page);
        users.clear();
        String token = new UserPrefs(this).loadUser().getToken();
        // Page 0 is sent when the extra is missing.
        int pageId = getIntent().getIntExtra("pageid", 0);
        TargetPageAdapter searchAdapter = new TargetPageAdapter(this, true);
        RecyclerView searchList = findViewById(R.id.recyclerView_search);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);
        // Assigned on every create, replacing any earlier screen's adapter in the static field.
        pickedAdapter = new RemovableTargetAdapter(this);
        RecyclerView pickedList = findViewById(R.id.recyclerView_targets);
        pickedList.setLayoutManager(new LinearLayoutManager(this));
        pickedList.setAdapter(pickedAdapter);
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        findViewById(R.id.imageView5).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.search).setOnClickListener(v -> search(this, api, token, searchAdapter));
        findViewById(R.id.send).setOnClickListener(v -> {
            ArrayList<String> usernames = new ArrayList<>();
            for (FollowerUser user : users) usernames.add(user.getUsername());
            // An empty pick list never reaches the server.
            if (usernames.isEmpty()) {
                e.j(this, "Pick at least one target page", Toast.LENGTH_LONG, false).show();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            ApiViewModel.live(api.setTargets(token, pageId, usernames), new StatusResponse()).observe(this, response -> {
                progressBar.setVisibility(View.INVISIBLE);
                if (response.getStatus()) {
                    // Success leaves through onBackPressed, which restarts MainActivity and
                    // finishes this screen.
                    onBackPressed();
                } else {
                    e.k(this, "Network error", Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
