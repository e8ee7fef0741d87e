/*
 * Lists FollowerUser rows that toggle between selected and unselected on tap, and mirrors each
 * toggle into a shared list chosen by targetMode. With targetMode false that list is
 * EachPage.followerList; with true it is TargetPage.users, followed by TargetPage.updateUserList.
 * The selection flag lives on the FollowerUser itself, and onBindViewHolder redraws the highlight
 * from it, and in target mode also from membership in TargetPage.users. Membership tests and
 * removal compare pk values, so two objects with the same pk count as one user.
 */
package com.rallaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rallaro.R;
import com.rallaro.Views.EachPage;
import com.rallaro.Views.TargetPage;
import com.rallaro.model.FollowerUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TargetPageAdapter extends RecyclerView.Adapter<TargetPageAdapter.TargetViewHolder> {

    private Context context;
    /**
     * This field is static and set by every constructor call, and the holder constructor reads it,
     * so it must be set before any holder is created.
     */
    public static Typeface regularFont;
    /**
     * Chooses which shared list is edited on tap and whether bind also treats membership in
     * TargetPage.users as selected.
     */
    private boolean targetMode;
    public List<FollowerUser> items;

    public TargetPageAdapter(Context context,boolean targetMode) {
        this.context = context;
        this.targetMode=targetMode;
        this.items = new ArrayList<>();

        regularFont = Typeface.createFromAsset(context.getAssets(), "irsans.ttf");
        // bold font is loaded but not kept
        Typeface.createFromAsset(context.getAssets(), "iransanswebbold.ttf");


    }


    public class TargetViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        private View rowView;
        private ImageView avatar;

        public TargetViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.news_item);
            avatar = itemView.findViewById(R.id.imageView20);
            nameText = itemView.findViewById(R.id.username);
            nameText.setTypeface(regularFont);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<FollowerUser> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_targetpage, viewGroup, false);
        j.a.a.e.a toastConfig = j.a.a.e.a.b();
        toastConfig.d(true);
        toastConfig.c(Typeface.createFromAsset(context.getAssets(), "iransanswebmedium.ttf"));
        toastConfig.a();
        TargetViewHolder viewHolder = new TargetViewHolder(view);
        // The listener is attached once per holder and looks up the item through
        // getAdapterPosition at each click, so it follows recycling.
        viewHolder.rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The selected flag on the item decides the branch: unselected items become
                // selected and are added, and selected items become unselected and are removed.
                if (!items.get(viewHolder.getAdapterPosition()).isSelected()) {


                    viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.rowView.setBackgroundResource(R.drawable.linearbg3);

                    items.get(viewHolder.getAdapterPosition()).setSelected(true);
                    // Without target mode the item is added only if no follower with the same pk
                    // is already present, and no update is triggered.
                    if(!targetMode) {
                        if (!containsItem(EachPage.followerList, items.get(viewHolder.getAdapterPosition())))
                            EachPage.followerList.add(items.get(viewHolder.getAdapterPosition()));

                    }else{
                        // If a user with the same pk is already in TargetPage.users, the method
                        // returns at this point. The row is already highlighted and flagged
                        // selected, but nothing is added, updated or announced.
                        if(containsItem(TargetPage.users,items.get(viewHolder.getAdapterPosition())))
                            return;
                        TargetPage.users.add(items.get(viewHolder.getAdapterPosition()));
                        TargetPage.updateUserList();
                        j.a.a.e.n(context,viewHolder.nameText.getText().toString()+" has been added to target pages", Toast.LENGTH_LONG,false).show();

                    }



                } else {

                    // Deselecting removes every entry with the item's pk from the chosen list, not
                    // just the same object.
                    viewHolder.nameText.setTextColor(Color.parseColor("#787878"));
                    viewHolder.rowView.setBackgroundResource(R.drawable.linearbg);
                    items.get(viewHolder.getAdapterPosition()).setSelected(false);
                    if(!targetMode) {
                        removeItem(EachPage.followerList, items.get(viewHolder.getAdapterPosition()));
                    }
                    else {
                        removeItem(TargetPage.users,items.get(viewHolder.getAdapterPosition()));
                        TargetPage.updateUserList();
                        j.a.a.e.n(context,items.get(viewHolder.getAdapterPosition()).getUsername()+" has been removed from target pages", Toast.LENGTH_LONG,false).show();

                    }



                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(TargetViewHolder holder, final int position) {




        FollowerUser item = items.get(position);



        Picasso.get().load(item.getProfilePicUrl()).into(holder.avatar);



        holder.nameText.setText(item.getUsername());

        // In target mode a row is highlighted if its flag is set or its pk is in TargetPage.users.
        // For example, a user added on another screen shows white even with selected false.
        // Outside target mode only the flag counts.
        if((targetMode && (item.isSelected() ||  containsItem(TargetPage.users,items.get(holder.getAdapterPosition())))) || (!targetMode && item.isSelected())) {

            holder.nameText.setTextColor(Color.parseColor("#ffffff"));
            holder.rowView.setBackgroundResource(R.drawable.linearbg3);
        }
        else{
            holder.nameText.setTextColor(Color.parseColor("#787878"));
            holder.rowView.setBackgroundResource(R.drawable.linearbg);
        }


    }

    // users are matched by pk, not by reference
    private boolean containsItem(ArrayList<FollowerUser> users, FollowerUser target) {
        // This is a linear scan that stops at the first equal pk, and an empty list gives false. A
        // null pk on a listed user throws NullPointerException.
        for (FollowerUser user : users) {
            if (user.getPk().equals(target.getPk())) {
                return true;
            }

        }
        return false;
    }


    /**
     * The list is rebuilt in place from every user whose pk differs, so all duplicates go and
     * outside holders of the same list see the change. For example, [A(pk 1), B(pk 2), C(pk 1)]
     * minus pk 1 leaves [B].
     */
    private void removeItem(ArrayList<FollowerUser> users, FollowerUser target) {
        ArrayList<FollowerUser> tmp = new ArrayList<>();
        for (FollowerUser user : users) {
            if (!user.getPk().equals(target.getPk())) {
                tmp.add(user);

            }
        }
        users.clear();
        for (FollowerUser user : tmp)
            users.add(user);
    }
}
