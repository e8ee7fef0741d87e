/*
 * Shows security questions as expandable rows whose answer opens and closes when the question is
 * tapped. Each item's checked flag records whether it is open, so binding restores the right state
 * when rows are recycled, and tapping writes the new state back to the item. Question and answer
 * strings are parsed as HTML, in compact mode on API 24 and later and with the one-argument parser
 * before that. replaceQuestions copies new items into the adapter's own list and rebinds all rows.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.model.SecurityQuestion;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    /**
     * Static and shared; each constructor call replaces it, and view holders read it when built.
     */
    public static Typeface mediumTypeface;

    public List<SecurityQuestion> questions;
    private Context context;

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public QuestionAdapter(Context context) {
        this.context = context;
        questions = new ArrayList<>();
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf");
        Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
    }

    /**
     * Clears first, so the list holds exactly the given items.
     */
    public void replaceQuestions(ArrayList<SecurityQuestion> items) {
        this.questions.clear();
        this.questions.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(QuestionAdapter.QuestionViewHolder holder, int position) {
        SecurityQuestion item = questions.get(position);
        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.questionView.setText(Html.fromHtml(item.getQuestion(), Html.FROM_HTML_MODE_COMPACT));

            holder.answerView.setText(Html.fromHtml(item.getAnswer(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.questionView.setText(Html.fromHtml(item.getQuestion()));

            holder.answerView.setText(Html.fromHtml(item.getAnswer()));
        }

        // Both branches set the icon, background and text colour, so a recycled row drops the look
        // of the item it showed before.
        if (item.isChecked()) {
            holder.expandableLayout.expand();
            holder.expandIcon.setImageResource(R.drawable.expandup2);
            holder.questionView.setBackgroundResource(R.drawable.text_warningbg_gray2);
            holder.questionView.setTextColor(context.getResources().getColor(R.color.colorPurple));

        } else {
            holder.expandableLayout.collapse();
            holder.expandIcon.setImageResource(R.drawable.expanddown);
            holder.questionView.setBackgroundResource(R.drawable.text_wargingbg_blue2);
            holder.questionView.setTextColor(Color.parseColor("#ffffff"));

        }

        // The toggle follows the layout's current expanded state, not the flag, and then updates
        // the flag to match so later binds agree.
        holder.questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.expandableLayout.isExpanded()) {
                    item.setChecked(true);
                    holder.expandableLayout.expand();
                    holder.expandIcon.setImageResource(R.drawable.expandup2);
                    holder.questionView.setBackgroundResource(R.drawable.text_warningbg_gray2);
                    holder.questionView.setTextColor(context.getResources().getColor(R.color.colorPurple));

                } else {
                    item.setChecked(false);
                    holder.expandableLayout.collapse();
                    holder.expandIcon.setImageResource(R.drawable.expanddown);
                    holder.questionView.setBackgroundResource(R.drawable.text_wargingbg_blue2);
                    holder.questionView.setTextColor(Color.parseColor("#ffffff"));

                }
            }
        });

    }

    @Override
    public QuestionAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        QuestionViewHolder holder = new QuestionViewHolder(view);
        return holder;
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionView;
        public TextView answerView;
        private ExpandableLayout expandableLayout;
        private ImageView expandIcon;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            expandIcon = itemView.findViewById(R.id.expand2);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);

            questionView = itemView.findViewById(R.id.question);
            answerView = itemView.findViewById(R.id.answer);

            // Uses the static font set by the adapter constructor.
            questionView.setTypeface(mediumTypeface);
            answerView.setTypeface(mediumTypeface);
        }
    }
}
