/*
 * Shows Ticket rows with id, title, last updating user, status, creation date and last answer
 * date. Tapping the row or its show button starts EachTicket with the ticket's id under the
 * "ticketId" extra. The constructor loads two fonts into static fields that each holder applies
 * when it is created. Both click listeners are created on every bind and capture that bind's
 * ticket.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.Views.EachTicket;
import com.rallaro.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {


    private Context context;
    /**
     * Both fonts are static and replaced by every new adapter, and holders read them at creation,
     * so the adapter must be built first.
     */
    public static Typeface mediumFont ;
    public static Typeface boldFont;
    public List<Ticket> tickets;

    public TicketAdapter(Context context) {
        this.context = context;
        this.tickets = new ArrayList<>();

          mediumFont = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
         boldFont = Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");


    }


    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public void setItems(ArrayList<Ticket> tickets) {
        this.tickets.clear();
        this.tickets.addAll(tickets);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {


        final Ticket ticket = tickets.get(position);

        // The id is joined to a fixed label, so id 42 shows "Ticket number 42".
        holder.idText.setText("Ticket number "+ticket.getId());
        // Prefixing "" turns any value into text, and a null field shows as "null" instead of
        // throwing.
        holder.titleText.setText(""+ticket.getTitle());
        holder.lastUpdateUserText.setText(""+ ticket.getLastUpdateUser());
        holder.statusText.setText(""+ticket.getStatus());
        holder.createdAtText.setText(""+ticket.getCreatedAt());
        holder.lastAnswerDateText.setText(""+ticket.getLastAnswerDate());

        // The row and the button build identical intents, so either one opens the same ticket.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EachTicket.class);
                // EachTicket must read the "ticketId" extra with the same key and the same type
                // that getId returns.
                intent.putExtra("ticketId" , ticket.getId());
                context.startActivity(intent);
            }

        });

        holder.showTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EachTicket.class);
                intent.putExtra("ticketId" , ticket.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_ticket, parent, false);


        return new TicketViewHolder(view);
    }


    /**
     * Every text view is looked up once per holder; the six extra labels get only the bold font
     * and are never filled by bind.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public TextView idText;
        public TextView titleText;
        public TextView lastUpdateUserText;
        public TextView statusText;
        public TextView createdAtText;
        public TextView lastAnswerDateText;
        private TextView showTicketButton;
        public TextView extraText37;
        public TextView extraText39;
        public TextView extraText41;
        public TextView extraText43;
        public TextView extraText45;
        public TextView extraText47;

        private View rowView;


        public TicketViewHolder(View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.tid);
            titleText = itemView.findViewById(R.id.title);
            lastUpdateUserText = itemView.findViewById(R.id.lastUpdateUser);
            statusText =  itemView.findViewById(R.id.status);
            createdAtText = itemView.findViewById(R.id.createdAt);
            lastAnswerDateText = itemView.findViewById(R.id.lastAnswerDate);
            showTicketButton =   itemView.findViewById(R.id.showticket);
            extraText37 =   itemView.findViewById(R.id.textView37);
            extraText39 =   itemView.findViewById(R.id.textView39);
            extraText41 =   itemView.findViewById(R.id.textView41);
            extraText43 =   itemView.findViewById(R.id.textView43);
            extraText45 =   itemView.findViewById(R.id.textView45);
            extraText47 =  itemView.findViewById(R.id.textView47);
            rowView= itemView.findViewById(R.id.news_item);

            // The id line uses the medium font and every other text view uses the bold one.
            idText.setTypeface(mediumFont);
            titleText.setTypeface(boldFont);
            lastUpdateUserText.setTypeface(boldFont);
            statusText.setTypeface(boldFont);
            createdAtText.setTypeface(boldFont);
            lastAnswerDateText.setTypeface(boldFont);
            showTicketButton.setTypeface(boldFont);
            extraText37.setTypeface(boldFont);
            extraText39.setTypeface(boldFont);
            extraText41.setTypeface(boldFont);
            extraText43.setTypeface(boldFont);
            extraText45.setTypeface(boldFont);
            extraText47.setTypeface(boldFont);

        }
    }

}
