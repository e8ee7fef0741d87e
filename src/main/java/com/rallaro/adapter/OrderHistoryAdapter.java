/*
 * Shows a list of invoices as order-history rows, each with id, time, title, follower value, price
 * and a paid or unpaid status coloured green or red. The constructor loads a medium font into a
 * static field that each view holder reads while it is built, so an adapter must exist before its
 * holders, and the most recently built adapter decides the font for all of them. Callers feed
 * invoices through replaceOrders, which triggers a full rebind.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.model.Invoice;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {
    /**
     * Static, so every instance shares it; each constructor call replaces it.
     */
    public static Typeface mediumTypeface;

    /**
     * Public and mutable; getItemCount and onBindViewHolder read it directly, so outside changes
     * only show after a notify call.
     */
    public List<Invoice> orders;
    private Context context;

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public OrderHistoryAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
    }

    /**
     * Adds the given invoices after any already held, then rebinds every row; passing the same
     * list twice shows each invoice twice.
     */
    public void replaceOrders(ArrayList<Invoice> orders) {

        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrderHistoryAdapter.OrderHistoryViewHolder holder, int position) {
        Invoice order = orders.get(position);

        // The order number is built by concatenating a fixed prefix with the invoice id.
        holder.orderNumberView.setText("order number: " + order.getId());
        holder.detailView.setText(order.getTime());

        holder.serviceView.setText(order.getTitle());
        // amountView shows the follower value and dateView shows the price.
        holder.amountView.setText(order.getFollower());
        holder.dateView.setText(order.getPrice());
        // Both branches set text and colour, so a recycled row never keeps the previous invoice's
        // status colour.
        if (order.getPayed()) {
            holder.paymentStatusView.setText("paid");
            holder.paymentStatusView.setTextColor(context.getResources().getColor(R.color.colorGreen));

        } else {
            holder.paymentStatusView.setText("unpaid");
            holder.paymentStatusView.setTextColor(context.getResources().getColor(R.color.colorRed));

        }
    }

    @Override
    public OrderHistoryAdapter.OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_history, parent, false);
        OrderHistoryViewHolder holder = new OrderHistoryViewHolder(view);
        return holder;
    }

    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumberView;
        public TextView detailView;
        public TextView paymentStatusView;
        public TextView serviceView;
        public TextView amountView;
        public TextView dateView;
        public TextView label1;
        public TextView label2;
        public TextView label3;
        public TextView label4;
        public TextView label5;

        public OrderHistoryViewHolder(View itemView) {
            super(itemView);

            label1 = itemView.findViewById(R.id.textView33);
            label2 = itemView.findViewById(R.id.textView34);
            label3 = itemView.findViewById(R.id.textView35);
            label4 = itemView.findViewById(R.id.textView36);
            label5 = itemView.findViewById(R.id.textView345);
            orderNumberView = itemView.findViewById(R.id.count);
            detailView = itemView.findViewById(R.id.textView465);
            paymentStatusView = itemView.findViewById(R.id.textView47);
            serviceView = itemView.findViewById(R.id.textView44);
            amountView = itemView.findViewById(R.id.textView45);
            dateView = itemView.findViewById(R.id.textView46);


            // Reads the static font set by the adapter constructor.
            label1.setTypeface(mediumTypeface);
            label2.setTypeface(mediumTypeface);
            label3.setTypeface(mediumTypeface);
            label4.setTypeface(mediumTypeface);
            label5.setTypeface(mediumTypeface);
            orderNumberView.setTypeface(mediumTypeface);
            detailView.setTypeface(mediumTypeface);
            paymentStatusView.setTypeface(mediumTypeface);
            serviceView.setTypeface(mediumTypeface);
            amountView.setTypeface(mediumTypeface);
            dateView.setTypeface(mediumTypeface);
        }
    }
}
