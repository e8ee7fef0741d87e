/*
 * Shows a non-cancelable confirmation dialog naming the row's user before a FollowerUser is
 * removed. Yes hands off to ConfirmRemoveListener, which reads the adapter and holder from this
 * object. The message and both buttons are then restyled with a custom font and white text on a
 * custom window background.
 */
package com.rallaro.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.rallaro.R;

/**
 * Only the adapter and holder are stored, so the item to remove is found from the holder's
 * position when Yes is pressed.
 */
class RemoveClickListener implements View.OnClickListener {

    final RemovableTargetAdapter adapter;
    final RemovableTargetAdapter.RemovableTargetViewHolder holder;
     RemoveClickListener(RemovableTargetAdapter adapter,RemovableTargetAdapter.RemovableTargetViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {

        // The user's name is taken from the row's displayed text, not from the item.
        AlertDialog alertDialog = new AlertDialog.Builder(adapter.context)
                .setMessage("Are you sure you want to delete " + holder.nameText.getText().toString() + " ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new ConfirmRemoveListener(this))
                .setNegativeButton("cancel", null)
                .show();

        // Styling must come after show() because the dialog's message and button views exist only
        // from then on.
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
