/*
 * Lists team members as rows of avatar and name so one can be picked for removal; tapping a row
 * reports its position through OnItemClickedListener. Avatars load with Glide using the context
 * given to the constructor, with the default avatar shown as a placeholder while loading. The data
 * list is held by reference, so the count and the bindings follow whatever the caller currently
 * has in it.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import java.util.List;

public class TeamMemberRemoveAdapter extends RecyclerView.Adapter<TeamMemberRemoveAdapter.RemoveHolder> {

    /**
     * Receives the adapter position of the tapped row, which indexes getData().
     */
    public interface OnItemClickedListener{
        void onItemClicked(int index);
    }

    public class RemoveHolder extends RecyclerView.ViewHolder{

        QMUIRadiusImageView qivAvatar;
        TextView tvUserName;
        public RemoveHolder(@NonNull View itemView) {
            super(itemView);
            qivAvatar = itemView.findViewById(R.id.qiv_avatar);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    private List<TeamDetailBean.Member> data;
    private Context context;

    public List<TeamDetailBean.Member> getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public TeamMemberRemoveAdapter(List<TeamDetailBean.Member> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * May be set at any time, since it is looked up at click time rather than at bind time.
     */
    private OnItemClickedListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickedListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RemoveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemoveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remove_team_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RemoveHolder holder, final int position) {
        // The placeholder shows while the image loads; no separate error image is set.
        Glide.with(getContext()).load(getData().get(position).getUserPic()).placeholder(R.drawable.flying_elephant_default_avatar).into(holder.qivAvatar);
        holder.tvUserName.setText(getData().get(position).getUserName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking at click time means a listener set after binding still receives taps,
                // and a tap with none set is ignored.
                if(onItemClickListener != null){
                    // Reports the position from this holder's most recent bind.
                    onItemClickListener.onItemClicked(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per member in the data list.
        return getData().size();
    }
}
