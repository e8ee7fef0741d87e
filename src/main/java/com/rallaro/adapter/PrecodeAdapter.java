/*
 * Lists pre-codes as "name (code)" rows, optionally highlighting a search query in yellow, and
 * reports a tapped row to a listener. replaceItems swaps the rows and the query together and
 * rebinds everything. The listener field is static, so setClickListener on any instance changes it
 * for all of them, and it has to be set before a row is tapped.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.Views.Login;
import com.rallaro.model.PreCode;

import java.util.ArrayList;
import java.util.List;

public class PrecodeAdapter extends RecyclerView.Adapter<PrecodeAdapter.PrecodeViewHolder> {

    public List<PreCode> preCodes;
    private Context context;
    private static Login.PreCodeSelectListener clickListener;
    /**
     * Null means plain text; otherwise every bound row is highlighted with it.
     */
    private String query;

    @Override
    public int getItemCount() {
        return preCodes.size();
    }

    public PrecodeAdapter(Context context) {
        this.context = context;
        preCodes = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach it.
     */
    public void replaceItems(List<PreCode> preCodes, String query) {
        this.preCodes.clear();
        this.preCodes.addAll(preCodes);
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PrecodeViewHolder holder, int position) {
        PreCode preCode = preCodes.get(position);

        // A pre-code named Alpha with code AB gives "Alpha (AB)".
        String item = preCode.getName() + " (" + preCode.getCode() + ")";

        if (query == null) {
            holder.codeValueView.setText(item);
        } else {
            // highlight the matching part of the item, ignoring case
            Spannable spannable = new SpannableString(item);
            String itemValue = item.toLowerCase();
            String queryValue = query.toLowerCase();

            // Only the first case-insensitive match is shaded: for "Alpha (AB)" and query "ab" the
            // lowercase item is "alpha (ab)", indexOf gives 7, so characters 7 to 9, "AB", are
            // highlighted. The query has to occur in each item.
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), itemValue.indexOf(queryValue),
                    itemValue.indexOf(queryValue) + queryValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.codeValueView.setText(spannable, TextView.BufferType.SPANNABLE);
        }


        holder.codeValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound pre-code to the static listener.
                clickListener.onPreCodeSelected(preCode);
            }
        });
    }

    @Override
    public PrecodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_precode, parent, false);
        PrecodeViewHolder holder = new PrecodeViewHolder(view);
        Log.e("dkvoksndvoisnv","return");
        return holder;
    }

    public class PrecodeViewHolder extends RecyclerView.ViewHolder {
        public TextView codeValueView;

        public PrecodeViewHolder(View itemView) {
            super(itemView);
            codeValueView = itemView.findViewById(R.id.preCodeValue);
        }
    }

    public void setClickListener(Login.PreCodeSelectListener itemListener) {
        // Writes the static field, so all PrecodeAdapter instances share this listener.
        this.clickListener = itemListener;
    }
}
