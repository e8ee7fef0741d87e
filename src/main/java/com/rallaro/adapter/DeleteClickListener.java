/*
 * Opens a confirmation dialog naming the row's user before a PageTarget is deleted. Done passes
 * control to ConfirmDeleteListener and cancel only closes the dialog. Once it is shown, the
 * message and both buttons are restyled with a custom font and white text, and the window gets a
 * custom background.
 */
package com.rallaro.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.rallaro.R;
import com.rallaro.model.PageTarget;

/**
 * Its three fields are read later by ConfirmDeleteListener and DeleteResultObserver, so this
 * object carries the row's context through the whole delete flow.
 */
class DeleteClickListener implements View.OnClickListener {

    final AccountAdapter adapter;
    final AccountAdapter.AccountViewHolder holder;
    final PageTarget target;

    DeleteClickListener(AccountAdapter adapter, AccountAdapter.AccountViewHolder holder, PageTarget target) {
        this.adapter = adapter;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {

        // Because setCancelable is false, back presses and outside touches do not dismiss the
        // dialog, so only its two buttons close it.
        AlertDialog alertDialog = new AlertDialog.Builder(adapter.context)
                .setMessage("Delete " + holder.nameText.getText().toString() + " from target pages?").setCancelable(false)
                .setPositiveButton("Done", new ConfirmDeleteListener(this))
                .setNegativeButton("cancel", null)
                .show();

        // The dialog's views are looked up only after show(), because AlertDialog builds its
        // content when shown; button1 is the positive button and button2 the negative one.
        Typeface firstFont = Typeface.createFromAsset(adapter.context.getAssets(), "iransanswebmedium.ttf");
        ((TextView) alertDialog.findViewById(android.R.id.message))
                .setTypeface(firstFont);
        ((TextView) alertDialog.findViewById(android.R.id.button1))
                .setTypeface(firstFont);
        ((TextView) alertDialog.findViewById(android.R.id.button2))
                .setTypeface(firstFont);


        ((TextView) alertDialog.findViewById(android.R.id.button1))
                .setTextColor(Color.parseColor("#ffffff"));
        ((TextView) alertDialog.findViewById(android.R.id.button2))
                .setTextColor(Color.parseColor("#ffffff"));

        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.alertbg);


    }
}
