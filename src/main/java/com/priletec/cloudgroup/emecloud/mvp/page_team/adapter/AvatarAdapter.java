/*
 * Shows a row of avatar choices in which slot 0 is an upload slot and every later slot shows a
 * default avatar from the list, shifted by one. Tapping slot 0 hands the click to the
 * choose-avatar listener when one is set; tapping any other slot stores it as selectedPos and
 * redraws, so only that slot shows its selected marker. Setting the local path or the selected
 * position from outside also triggers a full redraw.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.DefaultTeamAvatarBean;

import java.io.File;
import java.util.List;

import utils.StringUtils;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {

    public class AvatarHolder extends RecyclerView.ViewHolder{

        QMUIRadiusImageView qivAvatar;
        ImageView ivSelected;

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            qivAvatar = itemView.findViewById(R.id.qiv_team_avatar);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }

    public List<DefaultTeamAvatarBean> defaultAvatars;
    /**
     * -1 means no slot is selected. Positions count the upload slot, so position 1 is
     * defaultAvatars index 0.
     */
    private int selectedPos = -1;
    /**
     * File path of the locally picked image. While it is empty, slot 0 shows the add icon instead.
     */
    private String localAvatarPath;

    public String getLocalAvatarPath() {
        return localAvatarPath;
    }

    public void setLocalAvatarPath(String localAvatarPath) {
        this.localAvatarPath = localAvatarPath;
        notifyDataSetChanged();
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public AvatarAdapter(List<DefaultTeamAvatarBean> defaultAvatars) {
        this.defaultAvatars = defaultAvatars;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_team_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // 上载
        if(position == 0){
            // An empty path shows the add icon; otherwise the picked file is loaded from disk into
            // slot 0.
            if(StringUtils.isEmpty(localAvatarPath)){
                holder.qivAvatar.setImageResource(R.drawable.add_team_avatar);
            }else{
                Glide.with(holder.itemView.getContext()).load(new File(localAvatarPath)).into(holder.qivAvatar);
            }
        }else{
            // Default avatars are offset by one because of the upload slot: position 3 shows
            // defaultAvatars.get(2).
            Glide.with(holder.itemView.getContext()).load(defaultAvatars.get(position - 1).getIocnUrl()).into(holder.qivAvatar);
        }

        // Both branches set the visibility because holders are recycled, so a reused view must not
        // keep another slot's marker.
        if(selectedPos == position){
            holder.ivSelected.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelected.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a choose listener, a tap on slot 0 falls through to the else branch and
                // selects slot 0 like any other slot.
                if(position == 0 && onChooseAvatarListener != null){
                    onChooseAvatarListener.onClick(v);
                }else {
                    selectedPos = position;
                    // Rebinding every item is what hides the previously selected slot's marker.
                    notifyDataSetChanged();
                }
            }
        });
    }

    private View.OnClickListener onChooseAvatarListener = null;
    public void setOnChooseAvatarListener(View.OnClickListener onChooseAvatarListener) {
        this.onChooseAvatarListener = onChooseAvatarListener;
    }

    @Override
    public int getItemCount() {
        // There is always at least the upload slot, even for a null or empty list; 4 default
        // avatars give 5 items.
        if(defaultAvatars == null || defaultAvatars.size() == 0){
            return 1;
        }else{
            return defaultAvatars.size() + 1;
        }
    }
}
