/*
 * Binds price plans to package cards that show title, follower count, final price, price per
 * thousand followers and, for discounted plans, the original price and off-percent. Tapping a card
 * logs an add_to_cart analytics event with no parameters and opens CreateOrder with the plan's
 * follower count as a string and its id. Two fonts loaded in the constructor go into static fields
 * that the view holder constructor reads, so holders built after a later adapter use that
 * adapter's fonts. The plan list is the caller's own list object.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.Views.CreateOrder;
import com.rallaro.model.PricePlan;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Package2Adapter extends RecyclerView.Adapter<Package2Adapter.Package2ViewHolder> {
    public static Typeface boldTypeface;
    public static Typeface mediumTypeface;

    /**
     * Same object the caller passed in, so changes made by the caller appear after a notify call.
     */
    public List<PricePlan> packages;
    private Context context;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public Package2Adapter(Context context, List<PricePlan> packages) {
        this.context = context;
        this.packages = packages;

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        boldTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
    }

    @Override
    public void onBindViewHolder(Package2Adapter.Package2ViewHolder holder, int position) {
        PricePlan pricePlan = packages.get(position);

        // The listener captures this position's plan and is replaced on every bind, so a recycled
        // card opens the plan it currently shows.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                firebaseAnalytics.logEvent("add_to_cart", params);
                Intent intent = new Intent(context, CreateOrder.class);
                // The follower count is sent as a string by concatenating it with an empty string,
                // while the id keeps its own type.
                intent.putExtra("followcount", pricePlan.getFollower() + "");
                intent.putExtra("id", pricePlan.getId());
                context.startActivity(intent);
            }
        });

        // A new US-locale formatter is built on each bind; the pattern #,### groups thousands with
        // commas and shows no decimals, so 12500 becomes 12,500.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("#,###");

        // Only a hasDiscount value of exactly 1 selects the discounted layout; any other value is
        // treated as a plain plan.
        if (pricePlan.getHasDiscount() == 1) {
            holder.offPercentView.setText("%" + pricePlan.getOffPercent() + " off");
            holder.titleView.setText(""+pricePlan.getTitle());

            // Visibility is set in both branches because the holder may have shown the other kind
            // of plan before.
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.mainPriceView.setVisibility(View.VISIBLE);

            try {
                // Price per thousand is the final price divided by the follower count and then
                // multiplied by 1000, computed in the getters' own numeric types before
                // formatting.
                holder.pricePer1kView.setText("Price per 1k: " + format.format(pricePlan.getPrice() / pricePlan.getFollower() * 1000) + " €");
                holder.followerCountView.setText(format.format(pricePlan.getFollower()) + " Instagram Followers");

                holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.finalPriceView.setText(pricePlan.getPrice() + " €");
            } catch (Exception e) {
                holder.pricePer1kView.setText("Price per 1k: " + (pricePlan.getPrice() / pricePlan.getFollower() * 1000) + " €");
                holder.followerCountView.setText(pricePlan.getFollower() + " Instagram Followers");
                holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.finalPriceView.setText(pricePlan.getPrice() + " €");

            }

        } else {
            // Plain plans show the main price as the final price; the original-price view is GONE
            // and frees its space, while the divider is INVISIBLE and keeps it.
            holder.offPercentView.setText("Instagram Follower Package");
            holder.titleView.setText(""+pricePlan.getTitle());
            holder.dividerView.setVisibility(View.INVISIBLE);
            holder.mainPriceView.setVisibility(View.GONE);
            try {
                holder.followerCountView.setText(format.format(pricePlan.getFollower()) + " Instagram Follower");
                holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.finalPriceView.setText(pricePlan.getMainPrice() + " €");
                // Without a discount, price per thousand is based on the main price.
                holder.pricePer1kView.setText("Price per 1k: " + format.format(pricePlan.getMainPrice() / pricePlan.getFollower() * 1000) + " €");
            } catch (Exception e) {
                holder.followerCountView.setText(pricePlan.getFollower() + " Instagram Follower");
                holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.finalPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.pricePer1kView.setText("Price per 1k: " + format.format(pricePlan.getMainPrice() / pricePlan.getFollower() * 1000) + " €");

            }

        }
    }

    @Override
    public Package2Adapter.Package2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package2, parent, false);
        Package2ViewHolder holder = new Package2ViewHolder(view);
        return holder;
    }

    public class Package2ViewHolder extends RecyclerView.ViewHolder {
        public TextView offPercentView;
        public TextView titleView;
        public TextView mainPriceView;
        public TextView followerCountView;
        public TextView finalPriceView;
        public TextView pricePer1kView;
        public TextView unitPriceLabel;
        private View rowView;
        private View dividerView;

        public Package2ViewHolder(View itemView) {
            super(itemView);
            // rowView receives the click listener; dividerView only has its visibility changed
            // during binding.
            rowView = itemView.findViewById(R.id.kolli);
            offPercentView = itemView.findViewById(R.id.offPercent);
            mainPriceView = itemView.findViewById(R.id.mainPrice);
            titleView = itemView.findViewById(R.id.title);
            followerCountView = itemView.findViewById(R.id.followercount);
            finalPriceView = itemView.findViewById(R.id.finalprice);
            unitPriceLabel = itemView.findViewById(R.id.textView42);
            dividerView = itemView.findViewById(R.id.view23);
            pricePer1kView = itemView.findViewById(R.id.eachk);

            // Uses the static fonts set by the adapter constructor.
            offPercentView.setTypeface(mediumTypeface);
            mainPriceView.setTypeface(boldTypeface);
            titleView.setTypeface(boldTypeface);
            followerCountView.setTypeface(mediumTypeface);
            unitPriceLabel.setTypeface(mediumTypeface);
            finalPriceView.setTypeface(boldTypeface);
            pricePer1kView.setTypeface(boldTypeface);
        }
    }
}
