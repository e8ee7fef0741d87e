/*
 * Shows the replies of one ticket as HelpAnswer rows with name, creation date and message, colored
 * by who wrote them. Replies whose answer type is "customer" get a light gray row with dark text,
 * and all others get a darker gray row with white text. The message view uses LinkMovementMethod,
 * so clickable spans in its text respond to taps.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.model.HelpAnswer;

import java.util.ArrayList;
import java.util.List;

public class TicketReplyAdapter extends RecyclerView.Adapter<TicketReplyAdapter.TicketReplyViewHolder> {


    private Context context;
    /**
     * The fonts are static and reset by every constructor call, and each holder applies them when
     * it is created.
     */
    public static Typeface mediumFont ;
    public static Typeface boldFont;
    public List<HelpAnswer> replies;

    public TicketReplyAdapter(Context context) {
        this.context = context;
        this.replies = new ArrayList<>();

          mediumFont = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
         boldFont = Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");


    }


    @Override
    public int getItemCount() {
        return replies.size();
    }

    public void setItems(ArrayList<HelpAnswer> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TicketReplyViewHolder holder, int position) {


        final HelpAnswer reply = replies.get(position);

        holder.nameText.setText(reply.getName());
        holder.dateText.setText(reply.getCreatedAt());
        holder.answerText.setText(reply.getMessage());

        // LinkMovementMethod only activates spans already in the text, and the view must be
        // clickable for taps to reach them.
        holder.answerText.setClickable(true);
        holder.answerText.setMovementMethod(LinkMovementMethod.getInstance());

        // The two colors are chosen in the branch below and then reused for the date view. The
        // comparison is case-sensitive, so "Customer" takes the else branch, and a null answer
        // type throws NullPointerException. For example, "customer" gives #bdbdbd behind #313c46
        // text.
        String background;
        String color;

        // customer replies and support replies get different colors
        if(reply.getAnswerType().equals("customer")) {
            background="#bdbdbd";
            color="#313c46";
            holder.rowView.setBackgroundColor(Color.parseColor(background));
            holder.nameText.setBackgroundColor(Color.parseColor(background));
            holder.nameText.setTextColor(Color.parseColor(color));
        }
        else {

            background="#696969";
            color="#ffffff";
            holder.rowView.setBackgroundColor(Color.parseColor(background));
            holder.nameText.setBackgroundColor(Color.parseColor(background));
            holder.nameText.setTextColor(Color.parseColor(color));
        }

        // The date view takes the same pair so it blends with the row and name in both cases.
        holder.dateText.setBackgroundColor(Color.parseColor(background));
        holder.dateText.setTextColor(Color.parseColor(color));



    }

    @Override
    public TicketReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_ticket_each, parent, false);


        return new TicketReplyViewHolder(view);
    }


    public class TicketReplyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView dateText;
        public TextView answerText;

        private View rowView;


        public TicketReplyViewHolder(View itemView) {
            super(itemView);
            rowView= itemView.findViewById(R.id.news_item);
            nameText = itemView.findViewById(R.id.name);
            dateText = itemView.findViewById(R.id.date);
            answerText = itemView.findViewById(R.id.answer);

            // The name uses the medium font, while the date and message use the bold one.
            nameText.setTypeface(mediumFont);
            dateText.setTypeface(boldFont);
            answerText.setTypeface(boldFont);



        }
    }

}
