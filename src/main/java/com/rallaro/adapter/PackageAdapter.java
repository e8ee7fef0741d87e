/*
 * Binds price plans to compact package cells that show the follower count, the final price and,
 * for discounted plans, the off-percent and original price. Tapping a cell logs an add_to_cart
 * event with an empty bundle and starts CreateOrder with the follower count as a string and the
 * plan id. Fonts are loaded into static fields in the constructor and read by each view holder
 * constructor. The plan list is the caller's own list object, which clearPackages empties in
 * place.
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

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    /**
     * Static and shared across instances; each new adapter overwrites both fonts.
     */
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;

    public List<PricePlan> packages;
    private Context context;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public PackageAdapter(Context context, List<PricePlan> packages) {
        this.context = context;
        this.packages = packages;

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        boldTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "irsans.ttf");
    }

    /**
     * Empties the shared list, which is also the caller's list, without notifying, so a notify
     * call is needed before the view reflects it.
     */
    public void clearPackages() {
        packages.clear();
    }

    @Override
    public void onBindViewHolder(PackageAdapter.PackageViewHolder holder, int position) {
        PricePlan pricePlan = packages.get(position);

        // The pattern #,### with Locale.US groups thousands by commas, so 1500 shows as 1,500 and
        // 800 as 800.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("#,###");

        // Only a value of exactly 1 counts as discounted.
        if (pricePlan.getHasDiscount() == 1) {

            // All three views are made visible here because a recycled cell may have hidden them
            // for a plain plan.
            holder.percentView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.mainPriceView.setVisibility(View.VISIBLE);
            try {
                holder.countView.setText(format.format(pricePlan.getFollower()) + "");
                // The percent text spans two lines, with the number and % on the first.
                holder.percentView.setText(pricePlan.getOffPercent() + "%\noff");
                holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.finalPriceView.setText(pricePlan.getPrice() + " €");
            } catch (Exception e) {
                holder.countView.setText(pricePlan.getFollower() + "");
                holder.percentView.setText(pricePlan.getOffPercent() + "%\noff");
                holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
                holder.finalPriceView.setText(pricePlan.getPrice() + " €");

            }
            // The listener is reset on every bind so a recycled cell opens the plan it now shows;
            // both branches attach the same action.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    firebaseAnalytics.logEvent("add_to_cart", params);
                    Intent intent = new Intent(context, CreateOrder.class);
                    intent.putExtra("followcount", pricePlan.getFollower() + "");
                    intent.putExtra("id", pricePlan.getId());
                    context.startActivity(intent);
                }
            });
        } else {
            // The percent and divider become INVISIBLE and keep their space, while the main price
            // is GONE and collapses.
            holder.percentView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
            holder.mainPriceView.setVisibility(View.GONE);
            // This branch has no fallback, so an exception from the formatter leaves the bind.
            holder.countView.setText(format.format(pricePlan.getFollower()) + "");
            holder.percentView.setText(pricePlan.getOffPercent() + "%\noff");
            holder.mainPriceView.setText(pricePlan.getMainPrice() + " €");
            // Without a discount, the final price shown is the main price.
            holder.finalPriceView.setText(pricePlan.getMainPrice() + " €");
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    firebaseAnalytics.logEvent("add_to_cart", params);
                    Intent intent = new Intent(context, CreateOrder.class);
                    intent.putExtra("followcount", pricePlan.getFollower() + "");
                    intent.putExtra("id", pricePlan.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public PackageAdapter.PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false);
        PackageViewHolder holder = new PackageViewHolder(view);
        return holder;
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView percentView;
        public TextView countView;
        public TextView mainPriceView;
        public TextView finalPriceView;
        private View dividerView;
        private View rowView;
        public TextView unitPriceView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            percentView = itemView.findViewById(R.id.percent);
            countView = itemView.findViewById(R.id.count);
            mainPriceView = itemView.findViewById(R.id.mainprice);
            finalPriceView = itemView.findViewById(R.id.finalprice);
            dividerView = itemView.findViewById(R.id.view7);
            rowView = itemView.findViewById(R.id.kolli);
            // unitPriceView only receives a font here, never text.
            unitPriceView = itemView.findViewById(R.id.textView53);

            percentView.setTypeface(regularTypeface);
            countView.setTypeface(boldTypeface);
            unitPriceView.setTypeface(boldTypeface);
            mainPriceView.setTypeface(boldTypeface);
            finalPriceView.setTypeface(boldTypeface);
        }
    }
}
