/*
 * Shows team members in a grid, optionally followed by a single remove-member tile, and caps the
 * grid at a fixed number of rows until it is expanded. getItemCount adds the remove tile when it
 * is enabled and, while collapsed, limits the count to spanCount times two. onBindViewHolder
 * treats the position just past the member list as the remove tile. Toggling expansion or the
 * remove tile redraws everything; changing spanCount does not.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import java.util.List;

import lib.GlideApp;

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.TeamMemberHolder> {

    /**
     * An abstract subtype of the click listener, used only as the remove tile's click handler.
     */
    public static abstract class OnRemoveMemberClickedListener implements View.OnClickListener{}

    private List<TeamDetailBean.Member> userList;
    private boolean isExpanded = false;
    private boolean showRemoveMember = false;
    private OnRemoveMemberClickedListener listener;
    /**
     * Items per grid row; multiplied by the collapsed row count to get the item cap.
     */
    private int spanCount;
    /**
     * Number of grid rows shown while collapsed.
     */
    private static final int showExpandOptionRowCount = 2;

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Does not redraw; the new cap applies at the next layout or notify.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean isShowRemoveMember() {
        return showRemoveMember;
    }

    public void setShowRemoveMember(boolean showRemoveMember) {
        this.showRemoveMember = showRemoveMember;
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * For example, a spanCount of 5 gives a collapsed limit of 10 items.
     */
    public int getShowLimit() {
        return spanCount * showExpandOptionRowCount;
    }

    public class TeamMemberHolder extends RecyclerView.ViewHolder{

        TextView tv_user_name;
        QMUIRadiusImageView qiv_user_avatar;

        public TeamMemberHolder(@NonNull View itemView) {
            super(itemView);

            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            qiv_user_avatar = itemView.findViewById(R.id.qiv_user_avatar);
        }
    }

    public TeamMemberAdapter(List<TeamDetailBean.Member> userList, boolean isExpanded, int spanCount, OnRemoveMemberClickedListener listener) {
        this.userList = userList;
        this.isExpanded = isExpanded;
        this.listener = listener;
        this.spanCount = spanCount;
    }

    @NonNull
    @Override
    public TeamMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamMemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iteam_team_management_member_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeamMemberHolder holder, int position) {
        // The remove tile sits at index userList.size(), one past the last member, and exists only
        // while showRemoveMember is true.
        if(position == userList.size() && showRemoveMember){
            holder.qiv_user_avatar.setImageResource(R.drawable.item_remove_member);
            // The name is hidden on the remove tile and made visible again for members, because
            // holders are reused between the two kinds of tile.
            holder.tv_user_name.setVisibility(View.GONE);

            // The remove listener is the only click handler; member tiles reset it to null so a
            // recycled remove tile does not keep it.
            holder.itemView.setOnClickListener(listener);
        }else {
            GlideApp.with(holder.itemView).load(userList.get(position).getUserPic())
                    .error(R.drawable.flying_elephant_default_avatar)
                    .into(holder.qiv_user_avatar);

            holder.tv_user_name.setVisibility(View.VISIBLE);
            holder.tv_user_name.setText(userList.get(position).getUserName());

            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        int size;
        if (showRemoveMember){
            size = userList.size() + 1;
        }else{
            size = userList.size();
        }
        // Example with 5 columns, 12 members and the remove tile on: size is 13, the limit is 10,
        // so 10 items show and the remove tile appears only when expanded. With 7 members the size
        // stays 8.
        if(!isExpanded){
            if(getShowLimit() <= size){
                size = getShowLimit();
            }
        }
        return size;
    }

    public int getShowExpandOptionRowCount() {
        return showExpandOptionRowCount;
    }
}
