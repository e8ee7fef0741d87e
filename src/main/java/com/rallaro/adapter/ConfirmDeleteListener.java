/*
 * Runs when the delete dialog's positive button is pressed. It shows the row's progress bar,
 * requests deletion of the target's id with the adapter's stored token, and hands the response to
 * DeleteResultObserver, reaching adapter, holder and target through its DeleteClickListener.
 */
package com.rallaro.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {


    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        listener.holder.progressBar.setVisibility(View.VISIBLE);
        listener.adapter.viewModel.deleteTarget(listener.adapter.token,
                listener.target.getId())
                .observe((LifecycleOwner) listener.adapter.context,new DeleteResultObserver(this));

    }
}
