/*
 * Lists FollowerUser rows with avatar and username, each with a delete button. The button's
 * listener is attached once per holder in onCreateViewHolder, and RemoveClickListener with
 * ConfirmRemoveListener find the row later from the holder's adapter position. Confirmed removal
 * edits TargetPage.users rather than this adapter's items.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.model.FollowerUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RemovableTargetAdapter extends RecyclerView.Adapter<RemovableTargetAdapter.RemovableTargetViewHolder> {


        Context context;
        /**
         * This field is static and overwritten by every constructor call, and each holder's
         * constructor reads it, so holders use the font of the most recently built adapter.
         */
        public static Typeface font;
        public List<FollowerUser> items;



     public RemovableTargetAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            font = Typeface.createFromAsset(context.getAssets(), "irsans.ttf");
            // bold font is loaded but not kept
            Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The list is cleared and refilled in place, so the items reference held by the click
         * listeners stays the displayed one.
         */
        public void setItems(ArrayList<FollowerUser> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final RemovableTargetViewHolder holder, final int position) {
            FollowerUser item = items.get(position);
            // Picasso loads the image asynchronously into the avatar view.
            Picasso.get().load(item.getProfilePicUrl()).into(holder.avatar);
            holder.nameText.setText(item.getUsername());
        }

        @Override
        public RemovableTargetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            LayoutInflater mInflater = LayoutInflater.from(context);
            View view = mInflater.inflate(R.layout.item_targetpage_final, viewGroup, false);
            j.a.a.e.a toastConfig = j.a.a.e.a.b();
            toastConfig.d(true);
            toastConfig.c(Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf"));
            toastConfig.a();
            RemovableTargetViewHolder viewHolder = new RemovableTargetViewHolder(view);


            // One listener per holder is reused across binds. It holds no item, only the holder,
            // so the item is resolved when the dialog is confirmed.
            viewHolder.deleteButton.setOnClickListener(new RemoveClickListener(this,viewHolder));



            return viewHolder;
        }


        public class RemovableTargetViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            private ImageView avatar;
            private ImageView deleteButton;

            /**
             * Only avatar, nameText and deleteButton are kept on the holder; nameText gets the
             * shared static font here, once per holder.
             */
            public RemovableTargetViewHolder(View itemView) {
                super(itemView);
                itemView.findViewById(R.id.news_item);
                avatar = itemView.findViewById(R.id.imageView20);
                nameText = itemView.findViewById(R.id.username);
                ImageView statusIcon=itemView.findViewById(R.id.imageView12);
                deleteButton=itemView.findViewById(R.id.delete);
                nameText.setTypeface(font);

            }


        }

    }
