/*
 * Shows user avatars in a RecyclerView: the constructor copies the given users into a list the
 * adapter owns, each row inflates the avatar layout, and binding loads that user's avatar through
 * Glide into the row's image view.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;
import com.priletec.cloudgroup.emecloud.R;

import java.util.ArrayList;
import java.util.List;

public class RescueResponseAvatarListAdapter extends RecyclerView.Adapter<RescueResponseAvatarListAdapter.MyHolder> {

    private ArrayList<EaseUser> list = new ArrayList<>();

    public RescueResponseAvatarListAdapter(List<EaseUser> profiles) {
        // A null list leaves the adapter empty rather than failing.
        if (profiles != null) {
            list.addAll(profiles);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_eme_response_avatar, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        // The default user icon shows while the avatar loads.
        Glide.with(myHolder.itemView.getContext()).load(list.get(position).getAvatar()).placeholder(R.drawable.user_icon_normal).into(myHolder.ivAvatar);
    }

    /**
     * Returns the live backing list, not a copy; callers that change it must notify the adapter
     * for rows to update.
     */
    public ArrayList<EaseUser> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the avatar view lookup so binding does not search the layout again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
