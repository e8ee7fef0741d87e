/*
 * Shows notifications as styled cards whose look and action button depend on the item type.
 * Warning items get an orange style and a button that opens a dialog with help HTML read from
 * UserPrefs; charge items get the same style and a button that opens Shop and finishes the current
 * activity, shown only while setButtonVisible allows it; any other type gets a red style and no
 * button. A bold font loaded in the constructor into a static field is read by each view holder.
 * The last dialog opened is kept in a field so its OK button can dismiss it.
 */
package com.rallaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.Views.Shop;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class WarningAdapter extends RecyclerView.Adapter<WarningAdapter.WarningViewHolder> {
    public static Typeface boldTypeface;

    public List<Notification> items;
    private Context context;
    /**
     * Holds only the most recently built dialog; an OK button dismisses whatever this field refers
     * to when pressed.
     */
    AlertDialog dialog;
    UserPrefs userPrefs;
    /**
     * Starts true and only affects charge items.
     */
    private boolean showButton;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public WarningAdapter(Context context) {
        this.context = context;
        showButton = true;
        items = new ArrayList<>();
        userPrefs = new UserPrefs(context);
        Typeface.createFromAsset(context.getAssets(), "irsans.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
    }

    /**
     * Clears first, so the list holds exactly the given items.
     */
    public void replaceItems(ArrayList<Notification> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, int position) {
        Notification item = items.get(position);

        holder.titleView.setText(item.getTitle());
        holder.messageView.setText(item.getMessage());

        // getType must not be null because equals is called on it; the comparisons are
        // case-sensitive.
        if (item.getType().equals("warning")) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setText("Bot Guide");

            holder.titleView.setBackgroundResource(R.drawable.text_warningbg_orange);
            holder.container.setBackgroundResource(R.drawable.constraint_warningbg_orange);
            holder.messageView.setTextColor(Color.parseColor("#ff9600"));
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated without a parent, so the root view's layout parameters are not
                    // applied from a container.
                    View dialogView = inflater.inflate(R.layout.error_setpage_connect, null);

                    TextView messageTextView = dialogView.findViewById(R.id.c);
                    TextView okButton = dialogView.findViewById(R.id.taed);

                    Typeface regular = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Read when the button is pressed, so the dialog shows the help text
                        // stored at that moment, not at bind time.
                        messageTextView.setText(Html.fromHtml(userPrefs.getActivityHelp(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        messageTextView.setText(Html.fromHtml(userPrefs.getActivityHelp()));

                    }
                    messageTextView.setClickable(true);
                    // LinkMovementMethod makes links in the parsed HTML tappable; the transparent
                    // highlight below hides the tap highlight.
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());


                    messageTextView.setTypeface(regular);

                    messageTextView.setHighlightColor(Color.TRANSPARENT);
                    messageTextView.setEnabled(true);


                    okButton.setTypeface(regular);


                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setView(dialogView);


                    // The field is assigned before show, so the OK listener created above sees
                    // this dialog when it runs.
                    dialog = builder.create();
                    dialog.show();


                }

            });
        } else if (item.getType().equals("charge")) {

            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setText("Buy follower");
            holder.titleView.setBackgroundResource(R.drawable.text_warningbg_orange);
            holder.container.setBackgroundResource(R.drawable.constraint_warningbg_orange);
            holder.messageView.setTextColor(Color.parseColor("#ff9600"));
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity because it is cast to one to finish it after
                    // starting the shop.
                    context.startActivity(new Intent(context, Shop.class));
                    ((Activity) context).finish();
                }
            });
            // Overrides the VISIBLE set above, so setButtonVisible(false) hides the button for
            // charge items; rows already shown change only after a rebind.
            if (showButton) {
                holder.moreButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);

            }
        } else {
            holder.moreButton.setVisibility(View.GONE);
            // Text is cleared because a recycled row may still hold a warning or charge label.
            holder.moreButton.setText("");
            holder.titleView.setBackgroundResource(R.drawable.text_warningbg_red);
            holder.container.setBackgroundResource(R.drawable.constraint_warningbg_red);
            holder.messageView.setTextColor(Color.parseColor("#ff2d24"));
            // The empty listener replaces any action left over from a recycled warning or charge
            // row.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

    }

    @Override
    public WarningAdapter.WarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_warning, parent, false);
        WarningAdapter.WarningViewHolder holder = new WarningAdapter.WarningViewHolder(view);
        return holder;
    }

    public class WarningViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        private ConstraintLayout container;

        public TextView messageView;
        private Button moreButton;

        public WarningViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.news_item);
            titleView = itemView.findViewById(R.id.title);
            messageView = itemView.findViewById(R.id.message);
            moreButton = itemView.findViewById(R.id.more);


            // Uses the static bold font set by the adapter constructor.
            messageView.setTypeface(boldTypeface);
            titleView.setTypeface(boldTypeface);
            moreButton.setTypeface(boldTypeface);
        }
    }

    /**
     * Takes effect on the next bind of each charge row.
     */
    public void setButtonVisible(boolean showButton) {
        this.showButton = showButton;
    }
}
