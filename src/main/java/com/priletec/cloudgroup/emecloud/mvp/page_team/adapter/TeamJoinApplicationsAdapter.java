/*
 * Lists pending join requests; each row shows the applicant's avatar, name and apply time, plus
 * approve and decline buttons. A button tap calls OnHandleApplicationListener with that member's
 * request id converted to a string. Binding attaches the button handlers only while the listener
 * is non-null, so it should be set before rows are bound. The member list is held by reference and
 * exposed through getList.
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
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import java.util.List;

import lib.GlideApp;

public class TeamJoinApplicationsAdapter extends RecyclerView.Adapter<TeamJoinApplicationsAdapter.JoinApplicationsHolder> {

    /**
     * Callback for the two buttons of a row; both methods receive the request id as text, never
     * the row position.
     */
    public interface OnHandleApplicationListener{
        void onAcceptClicked(String requestId);
        void onDeclineClicked(String requestId);
    }

    public class JoinApplicationsHolder extends RecyclerView.ViewHolder{

        public QMUIRadiusImageView qiv_user_avatar;
        public TextView tv_user_name;
        public TextView tv_apply_time;
        public TextView tv_decline;
        public TextView tv_approve;

        public JoinApplicationsHolder(@NonNull View itemView) {
            super(itemView);

            qiv_user_avatar = itemView.findViewById(R.id.qiv_user_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_apply_time = itemView.findViewById(R.id.tv_apply_time);
            tv_decline = itemView.findViewById(R.id.tv_decline);
            tv_approve = itemView.findViewById(R.id.tv_approve);

        }
    }

    /**
     * Requests are represented as team members, one per row.
     */
    private List<TeamDetailBean.Member> list;

    public TeamJoinApplicationsAdapter(List<TeamDetailBean.Member> list) {
        this.list = list;
    }

    public List<TeamDetailBean.Member> getList() {
        return list;
    }

    private OnHandleApplicationListener onHandleApplicationListener = null;

    public OnHandleApplicationListener getOnHandleApplicationListener() {
        return onHandleApplicationListener;
    }

    /**
     * Does not redraw, so rows that were already bound get handlers only when they are bound
     * again.
     */
    public void setOnHandleApplicationListener(OnHandleApplicationListener onHandleApplicationListener) {
        this.onHandleApplicationListener = onHandleApplicationListener;
    }

    @NonNull
    @Override
    public JoinApplicationsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JoinApplicationsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_team_applications, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final JoinApplicationsHolder holder, int position) {
        // Kept final so the click handlers below can capture this row's member.
        final TeamDetailBean.Member bean = list.get(position);
        // Falls back to the default avatar when the user picture fails to load.
        GlideApp.with(holder.qiv_user_avatar).load(bean.getUserPic()).error(R.drawable.flying_elephant_default_avatar).into(holder.qiv_user_avatar);
        // The join date is passed through DateUtil.transformXXXXTxxxxxToXXXX before it is shown.
        holder.tv_apply_time.setText(DateUtil.transformXXXXTxxxxxToXXXX(bean.getJoinDate()));
        holder.tv_user_name.setText(bean.getUserName());

        // When no listener exists at bind time, no handlers are attached here, so a fresh holder's
        // buttons do nothing.
        if(onHandleApplicationListener != null){
            holder.tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with "" converts the request id to a string, so a null id is
                    // sent as "null".
                    onHandleApplicationListener.onAcceptClicked(""+bean.getRequestId());
                }
            });
            holder.tv_decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decline passes the same request id string as approve; only the callback
                    // method differs.
                    onHandleApplicationListener.onDeclineClicked(""+bean.getRequestId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per member in the list.
        return list.size();
    }
}
