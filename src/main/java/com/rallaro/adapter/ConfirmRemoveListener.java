/*
 * Runs when the remove dialog's positive button is pressed. It looks up the row's FollowerUser,
 * removes it from TargetPage.users, and calls TargetPage.updateUserList so the shared list is
 * redrawn.
 */
package com.rallaro.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.rallaro.Views.TargetPage;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

    final RemoveClickListener listener;
    ConfirmRemoveListener(RemoveClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The item is found through the holder's adapter position at confirm time, and List.remove
        // drops the first element equal to it.
        TargetPage.users.remove(listener.adapter.items.get(listener.holder.getAdapterPosition()));
        TargetPage.updateUserList();
        j.a.a.e.n(listener.adapter.context,
           listener.holder.nameText.getText().toString() + " Done successfully", Toast.LENGTH_LONG, false).show();

    }
}
