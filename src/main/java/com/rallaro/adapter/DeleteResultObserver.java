/*
 * Handles the delete request's response for one row. A false status hides the progress bar and
 * leaves items unchanged. A true status hides the bar, removes the target from the adapter's
 * items, and refreshes the list.
 */
package com.rallaro.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.rallaro.model.MessageStatusResponse;

class DeleteResultObserver implements Observer<MessageStatusResponse> {

    final ConfirmDeleteListener confirmListener;

    DeleteResultObserver(ConfirmDeleteListener confirmListener) {
        this.confirmListener=confirmListener;
    }

    @Override
    public void onChanged(MessageStatusResponse messageStatusResponse) {

        if (!messageStatusResponse.getStatus()) {

            confirmListener.listener.holder.progressBar.setVisibility(View.INVISIBLE);
            j.a.a.e.k(confirmListener.listener.adapter.context, "Network error", Toast.LENGTH_LONG).show();

        } else {

            confirmListener.listener.holder.progressBar.setVisibility(View.INVISIBLE);
            // The removal uses equals on the same PageTarget object the row was bound to.
            // notifyDataSetChanged then rebinds every row, because all positions after the removed
            // one shift down.
            confirmListener.listener.adapter.items.remove(confirmListener.listener.target);
            confirmListener.listener.adapter.notifyDataSetChanged();


        }
    }
}
