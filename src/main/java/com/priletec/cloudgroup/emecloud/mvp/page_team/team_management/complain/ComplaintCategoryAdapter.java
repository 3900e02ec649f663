/*
 * RecyclerView adapter that shows one row per complaint reason and opens the proof screen when a
 * row is tapped. Each tap passes that row's reason id, its reason name, and the group id given to
 * the constructor to ComplaintProofActivity. The launch uses the Activity passed in, so the result
 * comes back to that activity's onActivityResult.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamComplaintReasonBean;

import java.util.List;

public class ComplaintCategoryAdapter extends RecyclerView.Adapter<ComplaintCategoryAdapter.MyViewHolder> {

    /**
     * The list is held by reference, not copied; getItemCount and every bind read it directly.
     */
    List<TeamComplaintReasonBean> list;

    Activity activity;

    String priletecGroupId;

    public ComplaintCategoryAdapter(List<TeamComplaintReasonBean> list, Activity activity, String priletecGroupId) {
        this.list = list;
        this.activity = activity;
        this.priletecGroupId = priletecGroupId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_complain_category,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tvCategory.setText(list.get(position).getReasonName());
        // The divider is hidden only on the last row and shown again on every other row, because
        // recycled holders keep the visibility set by their earlier bind.
        if (position == getItemCount() - 1) {
            holder.vDiv.setVisibility(View.GONE);
        } else {
            holder.vDiv.setVisibility(View.VISIBLE);
        }
        // The listener captures the position at bind time; with 3 reasons, tapping the second row
        // sends list.get(1)'s id and name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ComplaintProofActivity.class);
                intent.putExtra(ComplaintCategoryActivity.COMPLAINT_TYPE, list.get(position).getId());
                intent.putExtra(ComplaintCategoryActivity.COMPLAINT_REASON, list.get(position).getReasonName());
                intent.putExtra(ComplaintCategoryActivity.COMPLAINT_GROUP, priletecGroupId);
                // The request is started from the activity, not from a fragment, so
                // ComplaintCategoryActivity.onActivityResult receives the outcome.
                activity.startActivityForResult(intent, 7107);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCategory;
        private View vDiv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
            vDiv = itemView.findViewById(R.id.v_div);
        }
    }
}
