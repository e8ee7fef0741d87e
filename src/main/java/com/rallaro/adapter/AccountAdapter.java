/*
 * Shows a list of PageTarget rows, each with avatar, username, a percent badge tinted with the
 * target's own color string, and an on/off state read from its confirm value. Tapping the power
 * button sends the opposite state through LocationViewModel.setTargetPower. When the response's
 * status is true, the row flips confirm on the same PageTarget object and redraws its icons.
 * Deletion goes to DeleteClickListener for a confirmation dialog, then to ConfirmDeleteListener
 * for the request, then to DeleteResultObserver, which edits items. The context is cast to both
 * ViewModelStoreOwner and LifecycleOwner, so it must implement both.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.data.UserPrefs;
import com.rallaro.model.MessageStatusResponse;
import com.rallaro.model.PageTarget;
import com.rallaro.viewmodel.LocationViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    /**
     * These fields are package-private so that ConfirmDeleteListener and DeleteResultObserver can
     * reach context, viewModel, token and items through the adapter.
     */
    Context context;
    public List<PageTarget> items;
    LocationViewModel viewModel;
    String token;
    private UserPrefs session;


    public AccountAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();

        // fonts are loaded but not kept
        Typeface.createFromAsset(context.getAssets(), "irsans.ttf");
        Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");
        // The cast throws ClassCastException if the context is not a ViewModelStoreOwner. The
        // provider returns the LocationViewModel scoped to that owner, so other users of the same
        // owner share it.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(LocationViewModel.class);
        session = new UserPrefs(this.context);
        // The token is read once at construction and used for every request this adapter makes.
        token = session.loadUser().getToken();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The existing list is cleared and refilled rather than replaced, so the items reference that
     * DeleteResultObserver edits stays the one this adapter displays.
     */
    public void setItems(ArrayList<PageTarget> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, int position) {


        final PageTarget target = items.get(position);


        try {
            Picasso.get().load(target.getImage()).into(holder.avatar);
        } catch (Exception ex) {
            // a failed image load leaves the avatar empty
        }
        holder.nameText.setText(target.getUsername());
        // The percent is shown with a trailing percent sign, so 75 becomes "75%".
        holder.percentText.setText(target.getPercent() + "%");
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, for
        // example one missing the leading '#'.
        holder.percentText.setBackgroundColor(Color.parseColor(target.getColor()));

        // Only the exact string "1" counts as on; any other value, such as "0" or "", shows the
        // red/off state, and a null confirm throws NullPointerException.
        if(target.getConfirm().equals("1"))
        {
            holder.statusIcon.setImageResource(R.drawable.greencircle);
            holder.powerButton.setImageResource(R.drawable.poweron);

        }
        else {
            holder.statusIcon.setImageResource(R.drawable.redcircle);
            holder.powerButton.setImageResource(R.drawable.poweroff);
        }

        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so it always acts on the target bound here.
        holder.powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.progressBar.setVisibility(View.VISIBLE);

                 // Confirm is read at click time, not at bind time, so the request always flips
                 // the current state. For example, with "1" it sends 0 and on success stores "0",
                 // so the next click sends 1.
                 if(target.getConfirm().equals("1"))
                 {


                     // The observer is tied to the context's lifecycle. On a false status the
                     // stored state and icons stay unchanged, and the progress bar is hidden in
                     // both outcomes.
                     viewModel.setTargetPower(token, target.getId(), 0).observe((LifecycleOwner) context, new Observer<MessageStatusResponse>() {
                         @Override
                         public void onChanged(MessageStatusResponse messageStatusResponse) {

                             if (!messageStatusResponse.getStatus()) {

                                 j.a.a.e.k(context,"Network error", Toast.LENGTH_LONG).show();
                                 holder.progressBar.setVisibility(View.INVISIBLE);

                             } else {

                                 holder.progressBar.setVisibility(View.INVISIBLE);
                                 target.setConfirm("0");
                                 holder.statusIcon.setImageResource(R.drawable.redcircle);
                                 holder.powerButton.setImageResource(R.drawable.poweroff);

                             }
                         }
                     });

                 }
                 else{
                     viewModel.setTargetPower(token, target.getId(), 1).observe((LifecycleOwner) context, new Observer<MessageStatusResponse>() {
                         @Override
                         public void onChanged(MessageStatusResponse messageStatusResponse) {
                             if (!messageStatusResponse.getStatus()) {

                                 holder.progressBar.setVisibility(View.INVISIBLE);
                                 j.a.a.e.k(context,"Network error", Toast.LENGTH_LONG).show();

                             } else {

                                 holder.progressBar.setVisibility(View.INVISIBLE);
                                 target.setConfirm("1");
                                 holder.statusIcon.setImageResource(R.drawable.greencircle);
                                 holder.powerButton.setImageResource(R.drawable.poweron);

                             }
                         }
                     });


                 }


            }
        });

        // The listener keeps the adapter, this holder and this target so the later dialog and
        // result steps can reach all three.
        holder.deleteButton.setOnClickListener( new DeleteClickListener(this,holder,target) );



    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are resolved against it.
        View view = mInflater.inflate(R.layout.item_targetpage2, viewGroup, false);
        j.a.a.e.a toastConfig = j.a.a.e.a.b();
        toastConfig.d(true);
        toastConfig.c(Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf"));
        toastConfig.a();
        AccountViewHolder viewHolder = new AccountViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the row's views once per holder so that each bind only sets their content.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        private ImageView statusIcon;
        private TextView percentText;
        private ImageView deleteButton;
        private ImageView powerButton;
        public TextView nameText;
        private ImageView avatar;

        public AccountViewHolder(View itemView) {
            super(itemView);

            progressBar=itemView.findViewById(R.id.progressBar7);
            statusIcon =itemView.findViewById(R.id.imageView20);
            percentText =itemView.findViewById(R.id.textView40);
            deleteButton=itemView.findViewById(R.id.delete);
            powerButton =itemView.findViewById(R.id.imageView32);
            nameText = itemView.findViewById(R.id.username);
            avatar=itemView.findViewById(R.id.imageView19);

        }
    }

}
