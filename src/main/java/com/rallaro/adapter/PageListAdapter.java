/*
 * Shows a list of TrackedPage objects as RecyclerView rows with each page's picture, counters,
 * credit and status. Each row lets the user switch the page on or off, open its settings screens
 * and move credit to it. The constructor loads three typefaces into static fields that
 * PageViewHolder reads when it is built, so an adapter must exist before any holder is made.
 * onBindViewHolder fills a row and wires its listeners: the switch goes through RecordViewModel,
 * and the credit dialog goes through MediaViewModel. Their results update both the row's views and
 * the TrackedPage object itself, and some state reaches other screens through static fields of
 * MainActivity and EachPage.
 */
package com.rallaro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.Views.EachPage;
import com.rallaro.Views.MainActivity;
import com.rallaro.Views.ReLogin;
import com.rallaro.Views.Shop;
import com.rallaro.Views.TargetPage;
import com.rallaro.data.ApiService;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.ChargeResponse;
import com.rallaro.model.DeviceStatus;
import com.rallaro.model.PlanOption;
import com.rallaro.model.TrackedPage;
import com.rallaro.model.UserSession;
import com.rallaro.viewmodel.MediaViewModel;
import com.rallaro.viewmodel.RecordViewModel;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import retrofit2.Retrofit;

public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.PageViewHolder> {
    /**
     * The context is cast to FragmentActivity, LifecycleOwner and Activity in different places, so
     * the adapter only works when it is given an activity that is all three.
     */
    Context context;
    /**
     * Rows keep references to these elements and change them in place (status, expanded flag,
     * charge), so a later bind of the same position sees those changes.
     */
    public List<TrackedPage> pages;
    FirebaseAnalytics analytics;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the instance scoped to that
     * activity, not one owned by the adapter.
     */
    RecordViewModel recordViewModel;

    /**
     * These are static and reassigned by every adapter construction, so all adapters and holders
     * share whichever fonts the latest constructor loaded.
     */
    public static Typeface irsansTypeface;
    public static Typeface boldTypeface;
    public static Typeface mediumTypeface;
    /**
     * Stays 0 until setTotalCredit is called. The click handlers read it when tapped, not when the
     * row is bound.
     */
    private int totalCredit;
    /**
     * Looks up every view of an item_instapage row once and applies the shared typefaces, so
     * binding does not repeat the lookups.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView chargeText, pageIdText, canFollowText, chargeSetting;
        TextView followGetOne, titleText,statusText,statusLabel , allLike,allFollowAdd,allUnfollowAdd,allStory,allChargeText,allFollowGet;
        private TextView postCountText,followerCountText,followingCountText;
        private ImageView profilePicture;

        ProgressBar progressBar;
        View collapseButton;
        TextView textView22,textView23,textView24,textView26,textView28,textView71;
        ConstraintLayout mainContent ,newsItem;
        ImageView  expandIcon,statusImage ,settingButton,setting2Button;
        LabeledSwitch followSwitch ;

        /**
         * If the inflated layout lacks any of these ids, findViewById returns null and the
         * setTypeface calls below throw a NullPointerException while the holder is being built.
         */
        public PageViewHolder(View injectedView) {
            super(injectedView);
            chargeText = (TextView) itemView.findViewById(R.id.charge);

            textView22 = (TextView) itemView.findViewById(R.id.textView22);
            textView23 = (TextView) itemView.findViewById(R.id.textView23);
            allFollowGet = (TextView) itemView.findViewById(R.id.allfollowget);
            textView24 = (TextView) itemView.findViewById(R.id.textView24);
            textView71 = (TextView) itemView.findViewById(R.id.textView71);
            textView26 = (TextView) itemView.findViewById(R.id.textView26);
            chargeSetting = (TextView) itemView.findViewById(R.id.chargesetting);
            expandIcon = (ImageView) itemView.findViewById(R.id.imageView3);
            allLike = (TextView) itemView.findViewById(R.id.alllike);

            statusText = itemView.findViewById(R.id.statustext);
            titleText = itemView.findViewById(R.id.title);
            statusLabel = itemView.findViewById(R.id.vaziat);
            allFollowAdd = (TextView) itemView.findViewById(R.id.allfollowzad);
            allUnfollowAdd = (TextView) itemView.findViewById(R.id.allunfollowzad);
            allStory = (TextView) itemView.findViewById(R.id.allstory);
            textView28 = (TextView) itemView.findViewById(R.id.textView28);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar3);
            pageIdText = itemView.findViewById(R.id.pageid);

            followGetOne = itemView.findViewById(R.id.followgetone);
            allChargeText = itemView.findViewById(R.id.allCharge);

            settingButton = (ImageView) itemView.findViewById(R.id.setting);
            setting2Button = (ImageView) itemView.findViewById(R.id.setting2);
            profilePicture = (ImageView) itemView.findViewById(R.id.imageView19);
            canFollowText = (TextView) itemView.findViewById(R.id.canfollow);
            collapseButton = itemView.findViewById(R.id.collapse);
            mainContent = (ConstraintLayout) itemView.findViewById(R.id.maincontent);
            followSwitch = (LabeledSwitch) itemView.findViewById(R.id.isfollow);
            newsItem = (ConstraintLayout) itemView.findViewById(R.id.news_item);
            statusImage = (ImageView) itemView.findViewById(R.id.imageView20);
            postCountText =(TextView)itemView.findViewById(R.id.postcount);

            followerCountText =(TextView)itemView.findViewById(R.id.followercount);
            followingCountText =(TextView)itemView.findViewById(R.id.followingcount);

            // These read the static typefaces the adapter constructor set, which is why the
            // constructor has to run before onCreateViewHolder.
            chargeText.setTypeface(boldTypeface);
            followGetOne.setTypeface(boldTypeface);
            statusLabel.setTypeface(boldTypeface);
            allChargeText.setTypeface(boldTypeface);
            chargeSetting.setTypeface(boldTypeface);
            pageIdText.setTypeface(boldTypeface);
            statusText.setTypeface(boldTypeface);
            titleText.setTypeface(boldTypeface);
            allFollowAdd.setTypeface(mediumTypeface);
            canFollowText.setTypeface(irsansTypeface);
            textView22.setTypeface(boldTypeface);
            textView23.setTypeface(boldTypeface);
            allUnfollowAdd.setTypeface(mediumTypeface);
            textView24.setTypeface(boldTypeface);
            allLike.setTypeface(mediumTypeface);
            textView26.setTypeface(boldTypeface);
            allFollowGet.setTypeface(boldTypeface);
            textView71.setTypeface(mediumTypeface);
            textView28.setTypeface(boldTypeface);
            allStory.setTypeface(mediumTypeface);

        }
    }
    /**
     * Assigned in onCreateViewHolder, so it is null until the first holder is created.
     * showErrorDialog and the credit dialog both read it.
     */
    UserPrefs storage;
    /**
     * Starts true. It decides whether the shop links are visible, and it is forwarded as the
     * "showPackage" extra to the screens opened from a row.
     */
    boolean showPackage;
    Retrofit retrofit;
    /**
     * MediaViewModel, session and authToken are filled when the credit dialog opens, not at
     * construction.
     */
    MediaViewModel mediaViewModel;
    UserSession session;
    String authToken;
    /**
     * Holds the most recently created credit dialog. The load and update callbacks dismiss
     * whatever dialog this field holds when they run.
     */
    androidx.appcompat.app.AlertDialog pageDialog;
    /**
     * Kept as a field so ensureDialogShown can tell whether a dialog of this kind is already on
     * screen.
     */
    private AlertDialog errorDialog;

    /**
     * The FragmentActivity cast throws a ClassCastException if the context is not a
     * FragmentActivity.
     */
    public PageListAdapter(Context context, List<TrackedPage> pages) {
        this.context = context;
        this.pages = pages;
        this.showPackage = true;
        this.analytics = FirebaseAnalytics.getInstance(context);
        // Each call reads the font files from assets again and replaces the static fields for
        // every holder made afterwards.
        irsansTypeface = Typeface.createFromAsset(context.getAssets(), "irsans.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
        recordViewModel = new ViewModelProvider((FragmentActivity) context).get(RecordViewModel.class);
        // The token kept in accessToken is later used for every on/off request made from this
        // adapter's rows.
        UserSession session = new UserPrefs(context).loadUser();
        accessToken = session.getToken();
    }

    /**
     * No notifyDataSetChanged here, so rows already bound keep their old visibility until they are
     * bound again. Click handlers read the field at tap time and see the new value at once.
     */
    public void setShowPackage(boolean v) {
        this.showPackage = v;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is passed only so the layout parameters resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_instapage ,parent, false);

        j.a.a.e.a config = j.a.a.e.a.b();
        config.d(true);
        config.c(Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf"));
        config.a();


        // A new UserPrefs is created for each holder and replaces the field, so the field always
        // holds the last one created.
        storage = new UserPrefs(context);

        // A Retrofit instance is built on each holder creation, using ApiService's base address
        // and a Gson converter.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiService.baseUrl());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofit = builder.build();
        ApiService service = retrofit.create(ApiService.class);
        return new PageViewHolder(view);
    }

    /**
     * Builds the dialog from error_setpage_connect. Its text is the HTML string from
     * storage.getAgencyApp(), so storage must already be set by onCreateViewHolder.
     */
    private void showErrorDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.error_setpage_connect, null);

        TextView timeText = (TextView) dialogView.findViewById(R.id.c);
        // The flag form of Html.fromHtml exists only on API 24 (N) and later, so older devices use
        // the one-argument form.
        timeText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(storage.getAgencyApp(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(storage.getAgencyApp()));
        timeText.setClickable(true);
        // Without LinkMovementMethod, links in the HTML are drawn but do not respond to taps.
        timeText.setMovementMethod(LinkMovementMethod.getInstance());
        timeText.setTypeface(Typeface.createFromAsset(context.getAssets(), "irsans.ttf"));

        TextView okButton = (TextView) dialogView.findViewById(R.id.taed);
        okButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));
        // The listener dismisses the errorDialog field, which is assigned before show(), so it is
        // set by the time the button can be tapped.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });

        builder.setView(dialogView);
        errorDialog = builder.create();
        errorDialog.show();
    }

    /**
     * Shows the dialog only when none has been created or the last one is no longer showing, so
     * repeated triggers do not stack dialogs.
     */
    final void ensureDialogShown() {
        if (errorDialog == null || !errorDialog.isShowing()) {
            showErrorDialog();
        }
    }

    /**
     * Set in the constructor from the saved user session and sent with each on/off request.
     */
    String accessToken;
    @Override
    public void onBindViewHolder(PageViewHolder holder, final int position) {

        TrackedPage page = pages.get(position);

        // A bad picture address, such as an empty one, clears the picture instead of stopping the
        // rest of the row from binding.
        try {
            Picasso.get().load(page.getProfilePicture()).into(holder.profilePicture);
        } catch (Exception ignored) {
            Picasso.get().load((String) null).into(holder.profilePicture);
        }

        // The row title shows the page's username.
        holder.pageIdText.setText(page.getUsername());

        // Labels are reset on every bind because a pending touch replaces them with "..." until
        // its result arrives.
        holder.followSwitch.setLabelOff("Off");
        holder.followSwitch.setLabelOn("On");
        holder.followSwitch.setColorOn( context.getResources().getColor(R.color.colorGreen));
        holder.followSwitch.setColorOff(context.getResources().getColor(R.color.colorRed));
        holder.followSwitch.setTypeface(irsansTypeface);

        // The stored status picks the switch position. An orange circle marks "chargeEmpty"
        // whether the page is on or off; otherwise on is green and off is red.
        boolean isOn = page.getStatus().getPower();

        if (isOn){
            // When on, the off-side colour is set to white. The off branch whites out the on-side
            // colour instead.
            holder.followSwitch.setOn(true);
            holder.followSwitch.setColorOff(context.getResources().getColor(R.color.colorWhite));
            if (!page.getStatus().getType().equals("chargeEmpty"))
                holder.statusImage.setImageResource(R.drawable.greencircle);
            else
                holder.statusImage.setImageResource(R.drawable.orangecircle);
        }else {
            holder.followSwitch.setOn(false);
            holder.followSwitch.setColorOn(context.getResources().getColor(R.color.colorWhite));
            if (!page.getStatus().getType().equals("chargeEmpty"))
                holder.statusImage.setImageResource(R.drawable.redcircle);
            else
                holder.statusImage.setImageResource(R.drawable.orangecircle);

        }


        // Touching the switch asks the server to turn the page off (0) or on (1)
        holder.followSwitch.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger's release, when the switch toggles, sends a request.
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                // Logs "set_checkout_option" with an empty bundle before each request.
                Bundle bundle = new Bundle();
                analytics.logEvent("set_checkout_option", bundle);


                // Both labels become "..." while the request is pending. Each observer restores
                // "Off"/"On" whatever the result.
                holder.followSwitch.setLabelOff("...");
                holder.followSwitch.setLabelOn("...");

                LiveData<DeviceStatus> deviceLiveData;

                // The direction comes from the page's stored status, not the switch's look. The
                // status is changed only on success, so after a failed request the next tap asks
                // for the same change again.
                if (page.getStatus().getPower()) {

                    deviceLiveData = recordViewModel.setPower(accessToken, page.getId(), 0);
                    // The observer is tied to the activity's lifecycle, so callbacks stop once it
                    // is destroyed. A new observer is added on every release.
                    deviceLiveData.observe((LifecycleOwner) context, new Observer<DeviceStatus>() {
                        @Override
                        public void onChanged(DeviceStatus offDeviceStatus) {
                            // Labels are restored before the result is checked, so they come back
                            // on failure and on success.
                            holder.followSwitch.setLabelOff("Off");
                            holder.followSwitch.setLabelOn("On");
                            // A power of -500 is handled as a failed request: a network-error
                            // message is shown and the switch is put back on.
                            if (offDeviceStatus.getPower() == -500) {
                                j.a.a.e.k(context, "Network error", Toast.LENGTH_LONG).show();
                                holder.followSwitch.setOn(true);
                                holder.followSwitch.setColorOff(context.getResources().getColor(R.color.colorWhite));
                                holder.followSwitch.setColorOn(context.getResources().getColor(R.color.colorGreen));
                            } else {
                                // pageIds is removed from here when a page is turned off and
                                // added to at the later turn-on.
                                MainActivity.pageIds.remove(page.getId());
                                // On success the row shows the off look at once, without waiting
                                // for a rebind.
                                holder.followSwitch.setOn(false);
                                holder.followSwitch.setColorOff(context.getResources().getColor(R.color.colorRed));
                                holder.followSwitch.setColorOn(context.getResources().getColor(R.color.colorWhite));
                                holder.titleText.setVisibility(View.GONE);
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
                                holder.statusText.setText("Off");
                                holder.statusImage.setImageResource(R.drawable.redcircle);
                                // The status object is changed in place and set back on the page,
                                // so a later bind takes the "off" branch below and the next touch
                                // sends a turn-on.
                                PlanOption planOption = page.getStatus();
                                planOption.setPower(false);
                                planOption.setType("off");
                                page.setStatus(planOption);
                            }

                        }
                    });

                } else {


                    // 1 requests turn-on. The observer mirrors the off case, with opposite colours
                    // and status.
                    deviceLiveData = recordViewModel.setPower(accessToken, page.getId(), 1);
                    deviceLiveData.observe((LifecycleOwner) context, new Observer<DeviceStatus>() {
                        @Override
                        public void onChanged(DeviceStatus onDeviceStatus) {
                            holder.followSwitch.setLabelOff("Off");
                            holder.followSwitch.setLabelOn("On");
                            // On -500 the switch is put back off, since the turn-on did not take
                            // effect.
                            if (onDeviceStatus.getPower() == -500) {
                                j.a.a.e.k(context, "Network error", Toast.LENGTH_LONG).show();
                                holder.followSwitch.setOn(false);
                                holder.followSwitch.setColorOff(context.getResources().getColor(R.color.colorRed));
                                holder.followSwitch.setColorOn(context.getResources().getColor(R.color.colorWhite));
                            } else {

                                // Once the size passes five, the dialog is requested. For example,
                                // if pageIds already holds five entries, this add makes six and
                                // ensureDialogShown runs.
                                MainActivity.pageIds.add(page.getId());
                                if (MainActivity.pageIds.size() > 5) {
                                    ensureDialogShown();
                                }
                                holder.followSwitch.setOn(true);
                                holder.followSwitch.setColorOff(context.getResources().getColor(R.color.colorWhite));
                                holder.followSwitch.setColorOn(context.getResources().getColor(R.color.colorGreen));
                                holder.statusImage.setImageResource(R.drawable.greencircle);
                                holder.titleText.setVisibility(View.GONE);
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorGreen));
                                holder.statusText.setText("On");
                                // Setting type to "on" makes the next bind of this row take the
                                // "on" status branch.
                                PlanOption planOption = page.getStatus();
                                planOption.setPower(true);
                                planOption.setType("on");
                                page.setStatus(planOption);
                            }
                        }
                    });

                }
                // Returning false passes the event on to the switch's own touch handling, so the
                // switch still toggles. The observer then sets its final position.
                return false;
            }
        });





        // The settings icon, the whole card and the second settings icon all start EachPage with
        // the same extras.
        holder.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTanzimat = new Intent(context, EachPage.class);
                // totalCredit is read at tap time, so a value given later through setTotalCredit
                // is what gets sent.
                intentTanzimat.putExtra("etebarkol", totalCredit);
                intentTanzimat.putExtra("pageid", page.getId());
                intentTanzimat.putExtra("allcharge", page.getCharge());
                intentTanzimat.putExtra("isOn",page.getStatus().getPower());
                // The same status type is sent under three keys: "chargeEmpty", "type" and
                // "additional".
                intentTanzimat.putExtra("chargeEmpty",page.getStatus().getType());
                intentTanzimat.putExtra("type",page.getStatus().getType());
                intentTanzimat.putExtra("profilepicture", page.getProfilePicture());
                intentTanzimat.putExtra("username", page.getUsername());
                intentTanzimat.putExtra("additional",page.getStatus().getType());
                intentTanzimat.putExtra("showPackage", showPackage);
                // The static activityContext is set before the start so that EachPage can reach
                // the calling activity.
                EachPage.activityContext = context;
                context.startActivity(intentTanzimat);
            }
        });


        holder.newsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the settings icons, a tap on the whole card also logs a "view_item" event
                // with category "Dashboard_Item_Whole".
                Bundle bundle = new Bundle();
                bundle.putString("item_category", "Dashboard_Item_Whole");
                analytics.logEvent("view_item", bundle);
                Intent intentTanzimat = new Intent(context, EachPage.class);
                intentTanzimat.putExtra("etebarkol", totalCredit);
                intentTanzimat.putExtra("pageid", page.getId());
                intentTanzimat.putExtra("allcharge", page.getCharge());
                intentTanzimat.putExtra("isOn",page.getStatus().getPower());
                intentTanzimat.putExtra("chargeEmpty",page.getStatus().getType());
                intentTanzimat.putExtra("type",page.getStatus().getType());
                intentTanzimat.putExtra("profilepicture", page.getProfilePicture());
                intentTanzimat.putExtra("username", page.getUsername());
                intentTanzimat.putExtra("additional",page.getStatus().getType());
                intentTanzimat.putExtra("showPackage", showPackage);
                EachPage.activityContext = context;
                context.startActivity(intentTanzimat);

            }
        });


        holder.setting2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intentTanzimat = new Intent(context, EachPage.class);
                    intentTanzimat.putExtra("etebarkol", totalCredit);
                    intentTanzimat.putExtra("pageid", page.getId());
                    intentTanzimat.putExtra("allcharge", page.getCharge());
                    intentTanzimat.putExtra("isOn",page.getStatus().getPower());
                    intentTanzimat.putExtra("chargeEmpty",page.getStatus().getType());
                    intentTanzimat.putExtra("type",page.getStatus().getType());
                    intentTanzimat.putExtra("profilepicture", page.getProfilePicture());
                    intentTanzimat.putExtra("username", page.getUsername());
                    intentTanzimat.putExtra("additional",page.getStatus().getType());
                    intentTanzimat.putExtra("showPackage", showPackage);
                    EachPage.activityContext = context;
                    context.startActivity(intentTanzimat);

            }
        });

        // True shows the details with the up arrow, and false hides them.
        if (page.getExpanded()) {
            // Both branches set the icon and visibility because a recycled holder may still show
            // the previous row's state.
            holder.expandIcon.setImageResource(R.drawable.expandupx);
            holder.mainContent.setVisibility(View.VISIBLE);
            page.setExpanded ( true);

        }
        else {
            holder.expandIcon.setImageResource(R.drawable.expanddownx);
            holder.mainContent.setVisibility(View.GONE);
            page.setExpanded ( false);

        }


        // The flag is stored on the page, not the holder, so the open or closed state survives
        // scrolling and is restored by the bind code above.
        holder.collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (page.getExpanded()) {
                    holder.expandIcon.setImageResource(R.drawable.expanddownx);
                    holder.mainContent.setVisibility(View.GONE);
                    page.setExpanded ( false);

                }

                else {
                    holder.expandIcon.setImageResource(R.drawable.expandupx);
                    holder.mainContent.setVisibility(View.VISIBLE);
                    page.setExpanded ( true);

                }
            }
        });

        // The newline puts each count above its label inside the same TextView.
        holder.postCountText.setText(page.getPost()+"\nPost");

        holder.followerCountText.setText(page.getFollower()+"\nFollower");
        holder.followingCountText.setText(page.getFollowing()+"\nFollowing");


        // The credit shown here is the page's own charge, which the credit dialog changes.
        holder.chargeText.setText("credit: " + page.getCharge());

        // A negative charge turns both credit texts red and swaps in progressbg2. Zero or more
        // uses purple and green text with progressbg.
        if (page.getCharge() < 0){
            holder.chargeText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.allChargeText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbg2));
        }else{
            holder.chargeText.setTextColor(context.getResources().getColor(R.color.colorPurple));
            holder.allChargeText.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbg));

        }

        // If reading the value throws, the field shows "0" instead of leaving the previous row's
        // text.
        try{
            holder.followGetOne.setText(""+page.getRallaRo());
        }catch (Exception e){
            holder.followGetOne.setText("0");
        }

        try{
            holder.allChargeText.setText(""+page.getAllCharge());
        }catch (Exception e){
            holder.allChargeText.setText("0");
        }
        // The bar's maximum is the total charge and its progress is the RallaRo count. If either
        // getter throws, it falls back to max 2 with progress 0, so the bar shows empty.
        try{
            holder.progressBar.setMax(page.getAllCharge());
            holder.progressBar.setProgress(page.getRallaRo());
        }catch (Exception e){
            holder.progressBar.setMax(2);
            holder.progressBar.setProgress(0);
        }


        // The status type picks one of six looks. Each branch sets its own click listener on
        // statusText, so a recycled row does not keep the previous row's action.
        if (page.getStatus().getType().equals("chargeEmpty")) {
            holder.titleText.setText(page.getStatus().getTitle());
            holder.titleText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.titleText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.shapeorange);
            holder.statusText.setTextColor(Color.parseColor("#ffffff"));
            // The label from the status is shown, and tapping it opens the shop.
            holder.statusText.setText(page.getStatus().getLabel());
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current activity is finished after Shop starts, so going back does not
                    // return to this list.
                    context.startActivity(new Intent(context, Shop.class));
                    ((Activity) context).finish();
                }
            });
            // INVISIBLE keeps the label's space in the layout, so the row does not change shape
            // when packages are hidden.
            if (showPackage)
                holder.statusText.setVisibility(View.VISIBLE);
            else
                holder.statusText.setVisibility(View.INVISIBLE);
        }
        else if (page.getStatus().getType().equals("on")) {
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.statusText.setText("On");
            // An empty listener replaces any action left from an earlier bind of this holder.
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        else if (page.getStatus().getType().equals("targetNeed")) {
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.shapered);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.statusText.setText(page.getStatus().getLabel());
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TargetPage gets the page id, the total credit and the showPackage flag, and
                    // this activity is finished afterwards.
                    Intent intentTanzimat = new Intent(context, TargetPage.class);
                    intentTanzimat.putExtra("showPackage", showPackage);
                    intentTanzimat.putExtra("etebarkol", totalCredit);
                    intentTanzimat.putExtra("pageid", page.getId());
                    context.startActivity(intentTanzimat);
                    ((Activity)context).finish();
                }
            });
        }
        else if (page.getStatus().getType().equals("loginNeed")) {
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.shapered);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.statusText.setText(page.getStatus().getLabel());
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefixing "" makes a null username arrive as the text "null" rather than a
                    // null extra.
                    Intent intentTanzimat = new Intent(context, ReLogin.class);
                    intentTanzimat.putExtra("etebarkol", totalCredit);
                    intentTanzimat.putExtra("username", "" + page.getUsername());
                    intentTanzimat.putExtra("pageid", page.getId());
                    context.startActivity(intentTanzimat);
                    ((Activity)context).finish();
                }
            });
        }
        else if (page.getStatus().getType().equals("off")) {
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.statusText.setText("Off");
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        else if (page.getStatus().getType().equals("block")) {
            // "block" uses yellow text with the label from the status and has no tap action.
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorYellow));
            holder.statusText.setText(page.getStatus().getLabel());
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        else {
            // Any other type, including one not listed above, shows the status label as the title
            // and "error" as the status. Tapping the status shows the label joined to the
            // username.
            holder.titleText.setText(page.getStatus().getLabel());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.shapered);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.statusText.setText("error");
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    j.a.a.e.k(context, page.getStatus().getLabel() + page.getUsername(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The activity counters are converted to strings by concatenation, so a numeric 0 shows as
        // "0".
        holder.allFollowAdd.setText(page.getFollowCount()+"");
        holder.allUnfollowAdd.setText(page.getUnfollowCount()+"");
        holder.allLike.setText(page.getLikeCount()+"");
        holder.allFollowGet.setText(page.getRallaRo()+"");
        holder.allStory.setText(page.getStoryCount()+"");


        // Opens a dialog that loads the page's and the account's credit. It then lets the user set
        // a new credit for the page and sends that value to the server.
        holder.chargeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The session and token are read again on each tap, so the dialog uses the token
                // saved most recently, not the one from construction.
                session = storage.loadUser();
                authToken = session.getToken();
                mediaViewModel = new ViewModelProvider((FragmentActivity) context).get(MediaViewModel.class);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                final View chargeView = LayoutInflater.from(context).inflate(R.layout.modal_set_charge ,null);
                ProgressBar progressBar = (ProgressBar)chargeView.findViewById(R.id.progressBar4);

                // The spinner stays visible until loadCharge reports back.
                progressBar.setVisibility(View.VISIBLE);
                TextView ekhtesas = (TextView)chargeView.findViewById(R.id.ekhtesas);
                TextView sharjkol = (TextView)chargeView.findViewById(R.id.sharjkol);
                TextView buy = (TextView)chargeView.findViewById(R.id.buy);
                TextView mizan = (TextView)chargeView.findViewById(R.id.mizan);
                EditText input2 = (EditText) chargeView.findViewById(R.id.input2);
                Button taed = (Button)chargeView.findViewById(R.id.taed);

                ekhtesas.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));
                sharjkol.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));
                buy.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));
                mizan.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));
                taed.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));
                input2.setTypeface(Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf"));

                // Hiding the buy link with GONE removes its space from the dialog, unlike the
                // INVISIBLE status label on the row.
                if (showPackage){
                    buy.setVisibility(View.VISIBLE);
                }else{
                    buy.setVisibility(View.GONE);
                }
                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context , Shop.class));
                        ((Activity)context).finish();
                    }
                });


                // The observer is tied to the activity's lifecycle. Each opening of the dialog
                // registers another observer on the LiveData returned by that call.
                mediaViewModel.loadCharge(authToken,page.getId()).observe((LifecycleOwner) context, new Observer<ChargeResponse>() {
                    @Override
                    public void onChanged(final ChargeResponse chargeResponse) {
                        // A user charge of -1000 is handled as a failed load: a network-error
                        // message is shown and the dialog is closed.
                        if (chargeResponse.getUserCharge() == -1000){
                            j.a.a.e.k(context, "Network error", Toast.LENGTH_SHORT).show();
                            pageDialog.dismiss();
                        }else{
                            ProgressBar progressBar = (ProgressBar)chargeView.findViewById(R.id.progressBar4);
                            progressBar.setVisibility(View.INVISIBLE);
                            // The old values are captured as finals so the confirm handler can
                            // work out the new account total without another request.
                            final int oldPagecredit = chargeResponse.getPageCharge();
                            final int oldAccountCredit = chargeResponse.getUserCharge();
                            sharjkol.setText("Total credit: " + chargeResponse.getUserCharge());
                            // The input starts at the page's current credit, so confirming without
                            // edits sends the same value back.
                            input2.setText(""+chargeResponse.getPageCharge());


                            // The confirm listener is set only after a successful load, so taps
                            // before that do nothing.
                            taed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProgressBar progressBar = (ProgressBar)chargeView.findViewById(R.id.progressBar4);
                                    progressBar.setVisibility(View.VISIBLE);
                                    try {
                                        // Text that is not an integer, including an empty field,
                                        // raises an exception and sends 0 instead.
                                        amount = Integer.valueOf(input2.getText().toString());

                                    } catch (Exception es) {
                                        amount = 0;
                                    }

                                    // A new CompositeDisposable replaces the field on every
                                    // confirm tap.
                                    disposables = new CompositeDisposable();
                                    disposables.add(
                                            mediaViewModel.updateCharge(authToken,page.getId(),amount).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
                                                    Toast toast = null;
                                                    // -1000 is again handled as a network failure.
                                                    // Control falls through to the shared
                                                    // show-and-dismiss below.
                                                    if (result.getUserCharge() == -1000){
                                                        toast = j.a.a.e.k(context, "Network error", Toast.LENGTH_SHORT);
                                                    }else{
                                                        if(result.getStatus()){


                                                            // The row is updated locally: credit text, the
                                                            // page's charge, and a bar maximum of RallaRo plus
                                                            // the new credit. For example, RallaRo 30 and amount
                                                            // 80 give a maximum and total of 110.
                                                            holder.chargeText.setText("credit: "+amount);
                                                            page.setCharge(amount);
                                                            holder.progressBar.setMax(page.getRallaRo() + amount);
                                                            holder.allChargeText.setText(""+(page.getRallaRo() + amount));

                                                            // The account total grows by what the page gave
                                                            // back. With old page credit 50, account credit 200
                                                            // and amount 80, both views show 50 - 80 + 200 =
                                                            // 170.
                                                            MainActivity.creditViewAlt.setText("Total credit: "+(oldPagecredit - amount + oldAccountCredit));
                                                            MainActivity.creditView.setText("Total credit: "+(oldAccountCredit + (oldPagecredit - amount)));

                                                            toast = j.a.a.e.n(context, "Done successfully", Toast.LENGTH_SHORT, false);
                                                        }else{
                                                            // On a refusal the spinner is hidden and the dialog
                                                            // stays open, so the user can enter a smaller
                                                            // amount. The return skips the dismiss below.
                                                            ProgressBar resultProgressBar = (ProgressBar)chargeView.findViewById(R.id.progressBar4);
                                                            resultProgressBar.setVisibility(View.INVISIBLE);
                                                            toast = j.a.a.e.j(context,"Inconsistent values (insufficient credit)", Toast.LENGTH_SHORT,false);
                                                            toast.show();

                                                            return;
                                                        }
                                                    }

                                                    // Reached after a network failure or a success. Both
                                                    // show their toast and close the dialog.
                                                    toast.show();
                                                    pageDialog.dismiss();
                                            })
                                    );

                                }
                            });

                        }
                    }
                });

                builder.setView(chargeView);

                pageDialog = builder.create();
                pageDialog.show();
            }
        });


    }

    /**
     * Holds the subscription of the last credit update that was sent.
     */
    CompositeDisposable disposables;
    /**
     * Shared by every row. It is set by a confirm tap and read back by that tap's result handler.
     */
    int amount = 0;

    @Override
    public int getItemCount() {
        // The row count follows the list's size at call time. Changes to the list need a notify
        // call before the view shows them.
        return pages.size();
    }

    /**
     * Redraws every row. The click handlers read totalCredit when tapped, so they pick up the new
     * value.
     */
    public void setTotalCredit(int totalCredit){
        this.totalCredit = totalCredit;
        notifyDataSetChanged();
    }


}
