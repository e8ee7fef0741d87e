/*
 * Runs the dashboard screen for a signed-in user. onCreate reads the stored session, wires the
 * drawer entries and buttons to other screens, and starts the background service when it is not
 * running. Depending on the login state, it then loads the plan list through CodeViewModel and the
 * dashboard (tracked pages, credit, warnings, server texts) through FormViewModel. Results refill
 * the shared `pages` and `plans` lists that the adapters hold. A failed or rejected load finishes
 * this activity and opens NoInternet. Deep links, at launch or through onNewIntent, show a
 * payment-result modal built from texts that an earlier dashboard load stored in prefs.
 */
package com.rallaro.Views;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaro.R;
import com.rallaro.YourService;
import com.rallaro.adapter.PackageAdapter;
import com.rallaro.adapter.PageListAdapter;
import com.rallaro.adapter.WarningAdapter;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.PlansResponse;
import com.rallaro.model.PricePlan;
import com.rallaro.model.TrackedPage;
import com.rallaro.model.UserSession;
import com.rallaro.viewmodel.CodeViewModel;
import com.rallaro.viewmodel.FormViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    /**
     * Recreated in every loadDashboard callback over the same `pages` list, then handed the
     * package flag and the credit from the response.
     */
    private PageListAdapter pageAdapter;
    /**
     * Both loadPackages and showEmptyState assign this field. Their plan observers read it when
     * they fire, so they notify whichever adapter was assigned last.
     */
    private PackageAdapter packageAdapter;
    private RecyclerView pagesRecycler;
    private RecyclerView.LayoutManager pagesLayoutManager;
    private RecyclerView.LayoutManager messagesLayoutManager;
    /**
     * Session token sent with the plan and dashboard requests. When it equals the literal "TOKEN",
     * the loadDashboard callback does not start the service.
     */
    private String token;
    private SwipeRefreshLayout swipeContainer;

    UserPrefs prefs;
    private RecyclerView packagesRecycler;
    private RecyclerView messagesRecycler;
    UserSession session;
    TextView addPageButton;
    private DrawerLayout drawerLayout;
    private FormViewModel formViewModel;
    private CodeViewModel codeViewModel;

    /**
     * Backing list for PageListAdapter. It is cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the current data.
     */
    private ArrayList<TrackedPage> pages = new ArrayList<>();
    /**
     * Backing list shared by every PackageAdapter created here. Plan responses clear and refill it
     * in place.
     */
    private ArrayList<PricePlan> plans = new ArrayList<>();
    private WarningAdapter warningAdapter;
    /**
     * Holds the most recently built modal. Every modal's dismiss button closes whatever this field
     * holds at click time.
     */
    AlertDialog dialog;
    /**
     * Credit from the latest valid dashboard response, 0 until one arrives. It is passed to
     * AddPage1 as the "etebarkol" extra and to pageAdapter.
     */
    private int totalCredit;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Sent with the dashboard request. Its value is "error" before the callback, "-5" when reading
     * the result throws, or "error " plus the exception when the task fails.
     */
    private String instanceId;
    /**
     * Subscriptions made by loadDashboard. They are disposed on the next load and in onDestroy, so
     * a late response cannot touch a destroyed screen.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Static references to the two credit labels, assigned in onCreate after the layout is set.
     */
    public static TextView creditView,creditViewAlt;
    /**
     * Whether packages are offered. It is read from the launch extra, overwritten by each plan
     * response, and forwarded to AddPage1.
     */
    public static boolean showPackage=false;
    public static Set<Integer> pageIds = new HashSet<>();

    /**
     * Only ACTION_VIEW intents with data show a modal. A "status" of 1 shows the success layout
     * with the stored success message. Any other value, or none, shows the failure layout with
     * the stored failure message. Needs prefs and firebaseAnalytics set first, which is why
     * onCreate calls this last.
     */
    private void handleDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        new UserPrefs(MainActivity.this);
        if (Intent.ACTION_VIEW.equals(action)) {
            if (data != null) {
                android.view.View view1;
                AlertDialog.Builder builder;
                // A missing or non-numeric status shows the failure layout.
                int status = 0;
                try {
                    // getQueryParameter returns null when "status" is absent, and
                    // Integer.valueOf(null) throws NumberFormatException, the same as a value like
                    // "ok". The empty catch leaves status at 0 in both cases; "?status=1" gives 1.
                    status = Integer.valueOf(data.getQueryParameter("status"));
                } catch (NumberFormatException e) {
                }
                if(status == 1){
                    // An analytics failure is swallowed so the modal still shows.
                    try {
                        Bundle params = new Bundle();
                        firebaseAnalytics.logEvent("unlock_achievement", params);
                    }catch (Exception e){}

                    // Inflated without a parent; builder.setView attaches it below.
                    view1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.modal_success, null);


                    TextView txtmsg = (TextView) view1.findViewById(R.id.c);
                    TextView txttag = (TextView) view1.findViewById(R.id.c1);
                    txttag.setVisibility(View.GONE);

                    // API 24+ needs the two-argument fromHtml with a mode; older releases only
                    // have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        txtmsg.setText(Html.fromHtml(prefs.getSuccessMessage(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        txtmsg.setText(Html.fromHtml(prefs.getSuccessMessage()));
                    }
                    // LinkMovementMethod makes links in the stored HTML message respond to taps.
                    txtmsg.setClickable(true);
                    txtmsg.setMovementMethod(LinkMovementMethod.getInstance());

                    txtmsg.setTypeface(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
                    Button but1 = (Button) view1.findViewById(R.id.taed);
                    but1.setTypeface(Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf"));
                    // Dismisses through the dialog field, which is assigned before dialog.show()
                    // and therefore before any click can arrive.
                    but1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    builder = new AlertDialog.Builder(MainActivity.this);
                }else{
                    try {
                        Bundle params = new Bundle();
                        firebaseAnalytics.logEvent("purchase_refund", params);
                    }catch (Exception e){}

                    // The failure layout is used, and its button is looked up as a plain TextView
                    // rather than a Button.
                    view1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.error_setpage_password, null);

                    TextView txtmsg = (TextView) view1.findViewById(R.id.c);
                    TextView txttag = (TextView) view1.findViewById(R.id.c1);
                    txttag.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        txtmsg.setText(Html.fromHtml(prefs.getFailureMessage(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        txtmsg.setText(Html.fromHtml(prefs.getFailureMessage()));
                    }
                    txtmsg.setClickable(true);
                    txtmsg.setMovementMethod(LinkMovementMethod.getInstance());

                    txtmsg.setTypeface(Typeface.createFromAsset(getAssets(), "irsans.ttf"));
                    TextView but1 = (TextView) view1.findViewById(R.id.taed);
                    but1.setTypeface(Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf"));
                    but1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    builder = new AlertDialog.Builder(MainActivity.this);
                }

                // Both branches reach here with view1 and builder set, so the dialog is built and
                // stored in `dialog` for the dismiss listener.
                builder.setView(view1);
                dialog = builder.create();
                dialog.show();

            }

        }
    }

    /**
     * Binds the horizontal plan row in recyclerView_packages and observes fetchPlans. When status
     * and showPackage are both true, linear01 is shown and the plans are refilled. When status is
     * true but showPackage is false, linear01 and linear04 are hidden and the adapter is cleared.
     * A null response, a false status, or any exception finishes the activity and opens
     * NoInternet. Called from onCreate and on pull-to-refresh.
     */
    private void loadPackages() {
        packageAdapter = new PackageAdapter(MainActivity.this, plans);
        packagesRecycler = (RecyclerView) findViewById(R.id.recyclerView_packages);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        packagesRecycler.setHasFixedSize(true);
        packagesRecycler.setLayoutManager(horizontalLayoutManager);
        packagesRecycler.setAdapter(packageAdapter);

        // With the activity as owner, ViewModelProvider hands back the same CodeViewModel instance
        // on every call during the activity's life.
        codeViewModel = new ViewModelProvider(this).get(CodeViewModel.class);
        // Observed with the activity as lifecycle owner, so callbacks arrive only while the
        // activity is at least started.
        codeViewModel.fetchPlans(token).observe(this, new Observer<PlansResponse>() {
            @Override
            public void onChanged(final PlansResponse response) {
                try{
                    if (response != null) {
                        if (response.getStatus()) {
                            if(response.getShowPackage()){
                                LinearLayout l01 = findViewById(R.id.linear01);
                                l01.setVisibility(View.VISIBLE);
                                final List<PricePlan> l = response.getList();
                                // Refilled in place so the PackageAdapter, which holds this same
                                // list, sees the new plans.
                                plans.clear();
                                plans.addAll(l);
                                packageAdapter.notifyDataSetChanged();
                                showPackage=true;
                            }else{
                                LinearLayout l01 = findViewById(R.id.linear01);
                                l01.setVisibility(View.GONE);
                                LinearLayout l04 = findViewById(R.id.linear04);
                                l04.setVisibility(View.GONE);
                                // The adapter's own clear followed by notify empties the visible
                                // row.
                                packageAdapter.clearPackages();
                                packageAdapter.notifyDataSetChanged();
                                showPackage=false;
                            }

                        } else {
                            Log.e("fdovdmvdsdf","5");
                            Intent i = new Intent(MainActivity.this, NoInternet.class);
                            // finish() only marks the activity for closing, so startActivity on
                            // the next line still runs.
                            finish();
                            startActivity(i);
                        }
                    } else {
                        Log.e("fdovdmvdsdf","6");
                        Intent i = new Intent(MainActivity.this, NoInternet.class);
                        finish();
                        startActivity(i);
                    }
                }catch (Exception e){
                    Log.e("fdovdmvdsdf","7"+e.toString());
                    Intent i = new Intent(MainActivity.this, NoInternet.class);
                    finish();
                    startActivity(i);
                }
            }
        });

    }

    /**
     * Called by loadDashboard when the page list is empty. It rebinds packageAdapter to
     * recyclerView_packages2 and fetches the plans again. On a true status it hides the message,
     * page and package views and shows constraintLayout2. The package flag then decides whether
     * the kharidjadid button and linear01 appear. Any failure ends on NoInternet, as in
     * loadPackages.
     */
    private void showEmptyState() {
        packageAdapter = new PackageAdapter(MainActivity.this, plans);
        // This row sits in the empty-state layout, unlike recyclerView_packages used by
        // loadPackages, which is hidden below.
        packagesRecycler = (RecyclerView) findViewById(R.id.recyclerView_packages2);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        packagesRecycler.setHasFixedSize(true);
        packagesRecycler.setLayoutManager(horizontalLayoutManager);
        packagesRecycler.setAdapter(packageAdapter);

        codeViewModel = new ViewModelProvider(this).get(CodeViewModel.class);
        codeViewModel.fetchPlans(token).observe(this, new Observer<PlansResponse>() {
            @Override
            public void onChanged(final PlansResponse response) {
                try{
                    if (response != null) {
                        if (response.getStatus()) {
                            TextView t11 = findViewById(R.id.textView11);
                            t11.setVisibility(View.GONE);
                            ConstraintLayout c2 = findViewById(R.id.constraintLayout2);
                            c2.setVisibility(View.VISIBLE);
                            TextView t12 = findViewById(R.id.textView12);
                            t12.setVisibility(View.GONE);
                            RecyclerView rm = findViewById(R.id.rec_messages);
                            rm.setVisibility(View.GONE);
                            RecyclerView rq = findViewById(R.id.acts);
                            rq.setVisibility(View.GONE);
                            RecyclerView rp = findViewById(R.id.recyclerView_packages);
                            rp.setVisibility(View.GONE);

                            // With packages on, the purchase button leads to Shop and closes this
                            // screen; the plans are refilled into the shared list.
                            if (response.getShowPackage()) {
                                showPackage=true;
                                final TextView wad = findViewById(R.id.kharidjadid);
                                wad.setVisibility(View.VISIBLE);
                                LinearLayout l = findViewById(R.id.linear01);
                                l.setVisibility(View.VISIBLE);
                                wad.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(MainActivity.this, Shop.class));
                                        finish();
                                    }
                                });
                                final List<PricePlan> l1 = response.getList();
                                plans.clear();
                                plans.addAll(l1);
                                packageAdapter.notifyDataSetChanged();
                            } else {
                                final TextView wad = findViewById(R.id.kharidjadid);
                                // INVISIBLE keeps the button's space in the layout, while linear01
                                // is removed with GONE.
                                wad.setVisibility(View.INVISIBLE);
                                LinearLayout l = findViewById(R.id.linear01);
                                l.setVisibility(View.GONE);
                                packageAdapter.clearPackages();
                                packageAdapter.notifyDataSetChanged();
                                showPackage=false;
                            }
                        } else {
                            Log.e("fdovdmvdsdf","8");
                            Intent i = new Intent(MainActivity.this, NoInternet.class);
                            finish();
                            startActivity(i);
                        }
                    } else {
                        Log.e("fdovdmvdsdf","9");
                        Intent i = new Intent(MainActivity.this, NoInternet.class);
                        finish();
                        startActivity(i);
                    }
                }catch (Exception e){
                    Log.e("fdovdmvdsdf","10"+e.toString());
                    Intent i = new Intent(MainActivity.this, NoInternet.class);
                    finish();
                    startActivity(i);
                }
            }
        });

    }


    /**
     * The whole load runs inside the instance-id callback, so the dashboard request always receives
     * a resolved id. When openShop is true and the load succeeds, it moves on to Shop once settings
     * are stored. Called from onCreate and from pull-to-refresh.
     */
    private void loadDashboard(final boolean openShop) {
        // Each call disposes the previous subscriptions and replaces the container with a new one.
        if (disposables != null) disposables.dispose();
        // A fresh container is needed because a disposed CompositeDisposable disposes anything
        // added to it afterwards.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // Reset before each request; the callback overwrites it on every path before building the
        // request.
        instanceId = "error";

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    try {
                        instanceId = task.getResult().b();
                    } catch (Exception e) {
                        // Any exception while reading the result leaves this fixed marker instead
                        // of an id.
                        instanceId = "-5";
                    }
                } else {
                    instanceId = "error " + task.getException();
                }
                Log.e("sldmfdfvdvfdvfdvd", "is: " + instanceId);
                // The service is started here only when it is not already running and the token is
                // not the literal "TOKEN".
                if (!isServiceRunning(YourService.class) && !token.equals("TOKEN")) {
                    Intent intent = new Intent(MainActivity.this, YourService.class);
                    // On API 26 and above the service is started as a foreground service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
                // Adapters and recyclers are rebuilt on every call, including refreshes, and all
                // bind to the same `pages` list.
                pageAdapter = new PageListAdapter(MainActivity.this, pages);
                pagesRecycler = (RecyclerView) findViewById(R.id.acts);
                // A GridLayoutManager with one span lays the pages out as a single column.
                pagesLayoutManager = new GridLayoutManager(MainActivity.this, 1);
                pagesRecycler.setHasFixedSize(true);
                pagesRecycler.setLayoutManager(pagesLayoutManager);
                pagesRecycler.setAdapter(pageAdapter);

                warningAdapter = new WarningAdapter(MainActivity.this);
                messagesRecycler = (RecyclerView) findViewById(R.id.rec_messages);
                messagesRecycler.setHasFixedSize(true);

                messagesLayoutManager = new GridLayoutManager(MainActivity.this, 1);
                messagesRecycler.setLayoutManager(messagesLayoutManager);
                messagesRecycler.setAdapter(warningAdapter);

                formViewModel = new ViewModelProvider(MainActivity.this).get(FormViewModel.class);

                try {
                    // getPackageInfo can throw NameNotFoundException; the outer catch turns that
                    // into the NoInternet path.
                    PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                    String appversionc = pInfo.versionCode + "";
                    String appversionn = pInfo.versionName + "";

                    // The response is handled on the main thread (observeOn). Every branch that
                    // fails ends on NoInternet with the refresh spinner stopped.
                    disposables.add(formViewModel.loadDashboard(instanceId, "site", Build.MANUFACTURER, Build.VERSION.SDK_INT + "", appversionc, appversionn, token).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
                        try {
                            // a page with id -1 sends the user to the error screen
                            boolean invalid = false;
                            // One page with id -1 is enough to reject the whole response. No
                            // adapter, credit or setting is updated in that case.
                            for (int i = 0; i < response.getPagesList().size(); i++) {
                                if (response.getPagesList().get(i).getId() == -1) {
                                    invalid = true;
                                    break;
                                }
                            }
                            Log.e("finalsdcrc", "inja2");
                            if (!invalid) {
                                // Reached only when no page had id -1.
                                pageAdapter.setShowPackage(response.getShowPackage());
                                Bundle params = new Bundle();
                                firebaseAnalytics.logEvent("view_item_list", params);
                                // Stops the pull-to-refresh spinner started by onRefresh.
                                swipeContainer.setRefreshing(false);
                                List<TrackedPage> l = response.getPagesList();

                                 TextView etebar = (TextView) findViewById(R.id.etebar);
                                 TextView etebarx = (TextView) findViewById(R.id.etebarx);
                                // Both credit labels get the same text; a credit of 120 shows
                                // "Total credit: 120".
                                etebar.setText("Total credit: " + response.getUserData());
                                etebarx.setText("Total credit: " + response.getUserData());

                                totalCredit = response.getUserData();

                                // An empty list switches to the empty layout through
                                // showEmptyState, which starts another plan fetch. In that case
                                // pages, warnings and the adapter's credit are not updated.
                                if (l.size() == 0) {
                                    showEmptyState();
                                    Log.e("finalsdcrc", "inja3");
                                } else {
                                    TextView tem = (TextView) findViewById(R.id.textView11);
                                    tem.setVisibility(View.GONE);

                                    // Refilled in place so the newly built pageAdapter, which
                                    // holds this list, sees the pages.
                                    pages.clear();
                                    pages.addAll(l);
                                    pageAdapter.setTotalCredit(totalCredit);
                                    // Warnings are replaced and the button visibility follows the
                                    // same package flag given to pageAdapter.
                                    warningAdapter.replaceItems(response.getMessage());
                                    warningAdapter.notifyDataSetChanged();
                                    warningAdapter.setButtonVisible(response.getShowPackage());
                                    // Runs the recycler's layout animation on its next layout
                                    // pass.
                                    pagesRecycler.scheduleLayoutAnimation();

                                    Log.e("Dvsvsfiobfb", "getInstaPages show package was: " + response.getShowPackage());
                                }
                            } else {
                                // The return below skips storing the server texts and the move to
                                // Shop.
                                Log.e("fdovdmvdsdf","2");
                                Intent i = new Intent(MainActivity.this, NoInternet.class);
                                finish();
                                startActivity(i);
                                swipeContainer.setRefreshing(false);
                                return;
                            }

                            // The setters run in order, so an exception in any of them, such as a
                            // null static message, skips the rest. The openShop step below still
                            // runs. The success and failure texts stored here are what
                            // handleDeepLink later shows.
                            try {
                                prefs.setReLogin(response.getStaticMessage().getReLogin());
                                prefs.setAddPageTarget(response.getStaticMessage().getAddPageTarget());
                                prefs.setAddPageVerify(response.getStaticMessage().getAddPageVerify());
                                prefs.setPageInfo(response.getStaticMessage().getPageInfo());
                                prefs.setAddPage(response.getStaticMessage().getAddPage());
                                prefs.setSettingTarget(response.getStaticMessage().getSettingTarget());
                                prefs.setPageTargetModal(response.getStaticMessage().getPageTargetModal());
                                prefs.setTicket(response.getStaticMessage().getTicket());
                                prefs.setQuestionMessage(response.getStaticMessage().getAppHelp());
                                prefs.setAgencyApp(response.getStaticMessage().getAgencyApp());
                                prefs.setSettingFollowSource(response.getStaticMessage().getSettingFollowSource());
                                prefs.setSuccessMessage(response.getStaticMessage().getSuccessPay());
                                prefs.setSettingUnFollowSource(response.getStaticMessage().getSettingUnFollowSource());
                                prefs.setSettingSpeed(response.getStaticMessage().getSettingSpeed());
                                prefs.setSettingRange(response.getStaticMessage().getSettingRange());
                                prefs.setFailureMessage(response.getStaticMessage().getFailedPay());
                                prefs.setActivityHelp(response.getStaticMessage().getActivityHelp());
                            } catch (Exception e) {
                            }

                            // True only when onCreate passes a true showPackage for a "TRU" login;
                            // refreshes always pass false.
                            if (openShop) {
                                Intent i = new Intent(MainActivity.this, Shop.class);
                                startActivity(i);
                                finish();
                            }

                        } catch (Exception exx) {
                            // Any exception while applying the response ends on NoInternet with
                            // the spinner stopped.
                            Log.e("fdovdmvdsdf","3"+exx.toString());
                            Intent i = new Intent(MainActivity.this, NoInternet.class);
                            finish();
                            startActivity(i);
                            swipeContainer.setRefreshing(false);
                        }
                    }));
                } catch (Exception ee) {
                    // Reached when building the request throws, for example on a failed
                    // package-info lookup.
                    Log.e("fdovdmvdsdf","4"+ee.toString());
                    Intent i = new Intent(MainActivity.this, NoInternet.class);
                    finish();
                    startActivity(i);
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Matches the service class name against every running service. From API 26,
     * getRunningServices lists only the caller's own services, which is enough for this check.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies one asset font to a fixed set of text views. It needs setContentView to have run
     * first, and createFromAsset throws if the asset is missing.
     */
    private void applyFonts() {
        Typeface iransanswebmedium = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
        TextView t1 = (TextView) findViewById(R.id.textView20);
        t1.setTypeface(iransanswebmedium);
        TextView t2 = (TextView) findViewById(R.id.textView21);
        t2.setTypeface(iransanswebmedium);
        TextView t3 = (TextView) findViewById(R.id.textView22);
        t3.setTypeface(iransanswebmedium);
        TextView t4 = (TextView) findViewById(R.id.textView23);
        t4.setTypeface(iransanswebmedium);
        TextView t5 = (TextView) findViewById(R.id.textView24);
        t5.setTypeface(iransanswebmedium);
        TextView t6 = (TextView) findViewById(R.id.textView25);
        t6.setTypeface(iransanswebmedium);
        TextView t7 = (TextView) findViewById(R.id.textView26);
        t7.setTypeface(iransanswebmedium);
        TextView t8 = (TextView) findViewById(R.id.selectv9);
        t8.setTypeface(iransanswebmedium);
        TextView t9 = (TextView) findViewById(R.id.selectv10);
        t9.setTypeface(iransanswebmedium);
        TextView t10 = (TextView) findViewById(R.id.selectv10copy);
        t10.setTypeface(iransanswebmedium);
        TextView t11 = (TextView) findViewById(R.id.selectv11);
        t11.setTypeface(iransanswebmedium);
        TextView etebar = (TextView) findViewById(R.id.etebar);
        etebar.setTypeface(iransanswebmedium);
        TextView etebarx = (TextView) findViewById(R.id.etebarx);
        etebarx.setTypeface(iransanswebmedium);
    }


    @Override
    public void onBackPressed() {
        // The same side that the drawer button opens. The default back behaviour runs only when
        // the drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_main);
        try{
            // getExtras() returns null when the activity is launched without extras; the resulting
            // exception sets showPackage to true. If extras exist but lack the key, getBoolean
            // returns false.
            showPackage = getIntent().getExtras().getBoolean("showpackage");
        }catch (Exception e){
            showPackage = true;
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        firebaseAnalytics.setCurrentScreen(this,"Dashboard_Page",null);

        totalCredit = 0;
        // prefs is needed by loadDashboard, by the modals and by handleDeepLink, so it is set
        // before any of them can run.
        prefs = new UserPrefs(this);
        session = prefs.loadUser();
        // The logged-in branches below read the token again from a fresh UserPrefs.
        token = session.getToken();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        applyFonts();

        // Published through static fields so that code outside this instance can update the credit
        // text.
        creditView = (TextView) findViewById(R.id.etebar) ;
        creditViewAlt = (TextView) findViewById(R.id.etebarx);

        j.a.a.e.a normalUsage = j.a.a.e.a.b();
        normalUsage.d(true);
        normalUsage.c(Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf"));
        normalUsage.a();
        ImageView drawer = (ImageView) findViewById(R.id.imageView13);
        // Toggles the same left drawer that onBackPressed closes.
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }else{
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        swipeContainer = (SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        // A refresh reloads plans and the dashboard without opening Shop.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadPackages();
                loadDashboard(false);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Each typeface is created once here and shared by the views below.
        final Typeface irsans = Typeface.createFromAsset(getAssets(), "irsans.ttf");
        final Typeface iransanswebbold = Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf");
        final Typeface iransanswebmedium = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
        addPageButton = (TextView)findViewById(R.id.textView12);addPageButton.setTypeface(iransanswebbold);
        TextView t2 = (TextView)findViewById(R.id.textView11);t2.setTypeface(irsans);
         TextView t4 = (TextView)findViewById(R.id.textView30);t4.setTypeface(iransanswebmedium);
         TextView t6 = (TextView)findViewById(R.id.kharidjadid);t6.setTypeface(iransanswebmedium);
         TextView t7 = (TextView)findViewById(R.id.textView32);t7.setTypeface(iransanswebmedium);
         TextView t8 = (TextView)findViewById(R.id.vaghei);t8.setTypeface(iransanswebmedium);

        LinearLayout headerlayout = findViewById(R.id.linear09);
        // Both header layouts open the same web address in an external viewer through an
        // ACTION_VIEW intent.
        headerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://site.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        LinearLayout headerlayout2 = findViewById(R.id.linear09copy);
        headerlayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://site.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        // Returning true on ACTION_DOWN is what lets this listener receive the matching ACTION_UP.
        // DOWN sets the pressed background; UP restores the normal one and moves to AddPage1 with
        // the credit and package flag. Any other action returns false.
        addPageButton.setOnTouchListener(new View.OnTouchListener(){
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    addPageButton.setBackgroundResource(R.drawable.greenbutton);
                    Intent i = new Intent(MainActivity.this, AddPage1.class);
                    i.putExtra("etebarkol",totalCredit);
                    i.putExtra("showPackage",showPackage);
                    // finish() only marks the activity for closing, so the new screen still starts
                    // and this one leaves the back stack.
                    finish();
                    startActivity(i);
                    return true;
                }else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    addPageButton.setBackgroundResource(R.drawable.buttonbg5);
                    return true;
                }else{
                    return false;
                }
            }
        });
         // Same navigation as releasing addPageButton, but without the background change.
         t7.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent i = new Intent(MainActivity.this, AddPage1.class);
                 i.putExtra("showPackage",showPackage);
                 i.putExtra("etebarkol",totalCredit);
                 finish();
                 startActivity(i);
             }
         });
        // Marks the session as running; the session is reloaded after this so it reflects the
        // stored value.
        if(session.getRunning()
                       .equals("0")){
        prefs.setRunning("1");
            }
        session = prefs.loadUser();
        LinearLayout lin01 = findViewById(R.id.lin001);
        // The Shop entries finish this activity, while Ticket, OrderHistory, EditProfile, help,
        // questions and policy keep it on the back stack.
        lin01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Shop.class);
                finish();
                startActivity(intent);
                // Still runs after finish(), closing the drawer on the screen being torn down.
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        LinearLayout l01 = findViewById(R.id.linear01);
        l01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Shop.class);
                finish();
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        LinearLayout lin02 = findViewById(R.id.linmore);
        lin02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Shop.class);
                finish();
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        LinearLayout lin03 = findViewById(R.id.linear02);
        lin03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, AddPage1.class);
                i.putExtra("showPackage",showPackage);
                i.putExtra("etebarkol",totalCredit);
                finish();
                startActivity(i);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        LinearLayout lin04 = findViewById(R.id.linear03);
        lin04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Ticket.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        LinearLayout lin05 = findViewById(R.id.linear04);
        lin05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OrderHistory.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        LinearLayout lin06 = findViewById(R.id.linear05);
        lin06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EditProfile.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        LinearLayout lin07 = findViewById(R.id.linear06);
        lin07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewShow receives the page address and a "help" type as extras.
                Intent intent = new Intent(MainActivity.this, WebViewShow.class);
                intent.putExtra("url", "https://site.example/app/help?lang=en");
                intent.putExtra("type", "help");
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        LinearLayout lin08 = findViewById(R.id.linear07);
        lin08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, QuestionAnswer.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        LinearLayout lin010 = findViewById(R.id.linear10);
        lin010.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PolicyContent.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        ImageView close = findViewById(R.id.zarbdar);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        TextView logout = findViewById(R.id.selectv9);
        // Asks for confirmation first. "yes" clears all stored preferences, stops the service if
        // it is running, opens Intro and closes this screen. The dialog cannot be cancelled by
        // tapping outside it.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);

                b.setMessage("Do you really want to logout?");
                b.setCancelable(false);
                b.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int arg0) {

                        prefs = new UserPrefs(MainActivity.this);
                        prefs.clearAll(MainActivity.this);
                        if (isServiceRunning(YourService.class)) {
                            Intent intent = new Intent(MainActivity.this, YourService.class);
                            stopService(intent);
                        }

                        startActivity(new Intent(MainActivity.this, Intro.class));
                        finish();
                    }
                });

                b.setNegativeButton("no", null);

                // Fonts, colours and background are applied after show(), because the dialog's
                // message and button views exist only once it is shown.
                androidx.appcompat.app.AlertDialog alerte = b.show();
                Typeface iransanswebmedium = Typeface.createFromAsset(getAssets(), "iransanswebmedium.ttf");
                TextView messageText = (TextView)alerte.findViewById(android.R.id.message);
                messageText.setTypeface(iransanswebmedium);
                TextView but01 = (TextView)alerte.findViewById(android.R.id.button1);but01.setTypeface(iransanswebmedium);
                TextView but02 = (TextView)alerte.findViewById(android.R.id.button2);but02.setTypeface(iransanswebmedium);
                but01.setTextColor(Color.parseColor("#ffffff"));but02.setTextColor(Color.parseColor("#ffffff"));
                alerte.getWindow().setBackgroundDrawableResource(R.drawable.alertbg);
            }
        });

        // Runs whatever the login state is, so the service is started even when no data load
        // follows.
        if (!isServiceRunning(YourService.class)){
            Intent intent = new Intent(MainActivity.this, YourService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        // Only "TRU" and "FALS" lead to data loads; any other login state loads nothing and leaves
        // the lists empty.
        if (session.getLoginState().equals("TRU")) {
            Log.e("finalsdcrc","is tru");
            try {
                // Lifts every StrictMode thread check on the main thread from here on.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                token = new UserPrefs(this).loadUser().getToken();
                loadPackages();
                Log.e("finalsdcrc","inja");
                // With showPackage true, a successful load moves on to Shop once the server texts
                // are stored.
                loadDashboard(showPackage);
                prefs.updateSession();
                prefs.setRunning("1");
                // Checked again because the earlier start at this point may not yet be reported as
                // running.
                if (!isServiceRunning(YourService.class)){
                    Intent intent = new Intent(MainActivity.this, YourService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
            } catch (Exception e) {
                // Any exception during this setup opens NoInternet and closes this screen.
                Log.e("fdovdmvdsdf","1"+e.toString());
                startActivity(new Intent(this, NoInternet.class));
                finish();
            }
        } else if (session.getLoginState().equals("FALS")) {
            Log.e("finalsdcrc","is fals");
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            token = new UserPrefs(this).loadUser().getToken();
            loadPackages();
            Log.e("finalsdcrc","packs");
            // This branch never opens Shop and does not call updateSession or setRunning.
            loadDashboard(false);
        }

        // Handles the launching intent; later intents arrive through onNewIntent.
        handleDeepLink(getIntent());

        ImageView imageView31 = (ImageView) findViewById(R.id.imageView31);
        imageView31.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Builds the help modal from the stored question message; its image is hidden and
                // links in the HTML are tappable.
                android.view.View view1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.modal_question, null);

                TextView txtmsg = (TextView) view1.findViewById(R.id.c);
                ImageView imgmsg = (ImageView) view1.findViewById(R.id.imageView11);
                imgmsg.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtmsg.setText(Html.fromHtml(prefs.getQuestionMessage(),Html.FROM_HTML_MODE_COMPACT));
                } else {
                    txtmsg.setText(Html.fromHtml(prefs.getQuestionMessage()));
                }
                txtmsg.setClickable(true);
                txtmsg.setMovementMethod(LinkMovementMethod.getInstance());

                txtmsg.setTypeface(Typeface.createFromAsset(getAssets(), "irsans.ttf"));
                Button but1 = (Button) view1.findViewById(R.id.taed);but1.setTypeface(Typeface.createFromAsset(getAssets(), "iransanswebbold.ttf"));
                but1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog held in the field, which is assigned before show()
                        // below.
                        dialog.dismiss();
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setView(view1);
                dialog = builder.create();
                dialog.show();

            }

        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending dashboard callbacks from touching views after the activity is
        // gone.
        if (disposables != null) disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on directly, since getIntent() keeps returning the launching
        // intent unless setIntent is called.
        handleDeepLink(intent);
    }
}
