/*
 * Builds the page screen from the intent extras, then runs three server flows. The bot settings
 * are shown as a one-line summary. The page's current targets fill one list. A user search fills a
 * second list that feeds followerList. The add button turns followerList into usernames for
 * setTargets; on success it empties the picks and the search results and reloads the targets.
 * Search goes through TargetPage.search, so this layout must hold the search box and progress bar
 * ids that search looks up.
 */
package com.rallaro.Views;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.adapter.AccountAdapter;
import com.rallaro.adapter.TargetPageAdapter;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.BotSettings;
import com.rallaro.model.BotSettingsResponse;
import com.rallaro.model.FollowerUser;
import com.rallaro.model.PageTargetsResponse;
import com.rallaro.model.StatusResponse;
import com.rallaro.viewmodel.ApiViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import j.a.a.e;

/**
 * One page ("pageid" and the header extras that the dashboard row puts): its bot settings, its
 * target pages, and new target pages searched and picked into the static followerList.
 */
public class EachPage extends AppCompatActivity {

    /**
     * Nothing in this class adds to this list. It is read by the add button and cleared on every
     * create and after a successful add.
     */
    public static ArrayList<FollowerUser> followerList = new ArrayList<>();
    /** The dashboard that opened this page. */
    public static Context activityContext;
    private final ApiService api = ApiService.create();
    private AccountAdapter targetsAdapter;
    private String token;
    private int pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_page);
        // Cleared first because the list is static and would otherwise still hold the picks made
        // on the previous page.
        followerList.clear();
        token = new UserPrefs(this).loadUser().getToken();
        // Page 0 is used when the extra is missing.
        pageId = getIntent().getIntExtra("pageid", 0);
        ((TextView) findViewById(R.id.username)).setText(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.charge)).setText("credit: " + getIntent().getIntExtra("allcharge", 0));
        ((TextView) findViewById(R.id.statustext)).setText(getIntent().getStringExtra("type"));
        // Anything Picasso throws here is swallowed, so the rest of onCreate still runs and the
        // image view keeps whatever it showed.
        try {
            Picasso.get().load(getIntent().getStringExtra("profilepicture")).into((android.widget.ImageView) findViewById(R.id.imageView19));
        } catch (Exception ignored) {
        }
        findViewById(R.id.imageView5).setOnClickListener(v -> finish());
        ApiViewModel.live(api.botSettings(token, pageId), new BotSettingsResponse()).observe(this, response -> {
            BotSettings bot = response.getPage();
            // A true status that carries no page object is treated as a failure too.
            if (!response.getStatus() || bot == null) {
                e.k(this, "Network error", Toast.LENGTH_LONG).show();
                return;
            }
            ((TextView) findViewById(R.id.settings)).setText("Follow " + bot.getFollowPerHour() + "/h, unfollow "
                    + bot.getUnfollowPerHour() + "/h, like " + bot.getLikePerHour() + "/h, following "
                    + bot.getMinFollowingBot() + " to " + bot.getMaxFollowingBot());
        });
        targetsAdapter = new AccountAdapter(this);
        RecyclerView targets = findViewById(R.id.recyclerView_targets);
        targets.setLayoutManager(new LinearLayoutManager(this));
        targets.setAdapter(targetsAdapter);
        loadTargets();
        TargetPageAdapter searchAdapter = new TargetPageAdapter(this, false);
        RecyclerView searchList = findViewById(R.id.recyclerView_search);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);
        // Reuses TargetPage's static search, which finds searchbox and progressBar2 by id in this
        // activity.
        findViewById(R.id.search).setOnClickListener(v -> TargetPage.search(this, api, token, searchAdapter));
        findViewById(R.id.add).setOnClickListener(v -> {
            ArrayList<String> usernames = new ArrayList<>();
            for (FollowerUser user : followerList) usernames.add(user.getUsername());
            // An empty pick list never reaches the server.
            if (usernames.isEmpty()) {
                e.j(this, "Pick at least one target page", Toast.LENGTH_LONG, false).show();
                return;
            }
            ApiViewModel.live(api.setTargets(token, pageId, usernames), new StatusResponse()).observe(this, response -> {
                if (response.getStatus()) {
                    followerList.clear();
                    // Resets both the picks and the shown results, so the screen is ready for a
                    // new search.
                    searchAdapter.setItems(new ArrayList<>());
                    e.n(this, "Target pages added", Toast.LENGTH_LONG, false).show();
                    // Reloads so the targets list shows the server's list including the pages just
                    // added.
                    loadTargets();
                } else {
                    e.k(this, "Network error", Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    /**
     * Called on create and after each successful add. Each call starts a new request, and its
     * answer replaces the whole list in targetsAdapter.
     */
    private void loadTargets() {
        ApiViewModel.live(api.pageTargets(token, pageId), new PageTargetsResponse()).observe(this, response -> {
            if (!response.getStatus()) {
                e.k(this, "Network error", Toast.LENGTH_LONG).show();
            } else {
                targetsAdapter.setItems(response.getPageTargets());
            }
        });
    }
}
