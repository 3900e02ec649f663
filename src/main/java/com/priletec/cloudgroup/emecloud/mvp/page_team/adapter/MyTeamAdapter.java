/*
 * ListView adapter for the user's teams; each row shows the avatar, the name, an unread dot, a
 * do-not-disturb icon, and the last message's time and digest. getView reuses rows through a
 * ViewHolder kept in the view's tag, then fills every field from the TeamDetailBean at that index.
 * setDataChange swaps the backing list and redraws, and getList exposes the list currently held.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.app.utils.TimeUtil;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import java.util.List;

import lib.GlideApp;

public class MyTeamAdapter extends BaseAdapter {
    private List<TeamDetailBean> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public List<TeamDetailBean> getList() {
        return list;
    }

    public MyTeamAdapter(Context context, List<TeamDetailBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its child views looked up. A recycled convertView
        // gets its cached holder back from the tag, so findViewById runs once per row view.
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_my_team_messages,parent,false);
            holder.qiv_team_avatar = convertView.findViewById(R.id.qiv_team_avatar);
            holder.iv_unread_red_dot = convertView.findViewById(R.id.iv_unread_red_dot);
            holder.tv_team_name = convertView.findViewById(R.id.tv_team_name);
            holder.iv_no_disturbance = convertView.findViewById(R.id.iv_no_disturbance);
            holder.tv_latest_message_date = convertView.findViewById(R.id.tv_latest_message_date);
            holder.tv_latest_message = convertView.findViewById(R.id.tv_latest_message);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        TeamDetailBean teamDetailBean = list.get(i);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.tv_team_name.setText("" + teamDetailBean.getGroName());

        int unreadMessageCount = teamDetailBean.getUnreadMessageCount();

        // The dot shows for any nonzero count; the number itself is not displayed.
        holder.iv_unread_red_dot.setVisibility(unreadMessageCount == 0 ? View.GONE : View.VISIBLE);

        // Falls back to the default user icon when the team image fails to load.
        GlideApp.with(holder.qiv_team_avatar).load(teamDetailBean.getGroupImg())
                .error(R.drawable.user_icon_normal)
                .into(holder.qiv_team_avatar);

        holder.iv_no_disturbance.setVisibility(teamDetailBean.isNoDisturbance() ? View.VISIBLE : View.GONE);

        EMMessage lastMessage = teamDetailBean.getLastMessage();

        // Both text fields are cleared when there is no last message, so a recycled row does not
        // keep another team's time or digest.
        if(lastMessage != null){
            // The message timestamp is turned into display text by TimeUtil, and the digest comes
            // from EaseCommonUtils using this adapter's context.
            holder.tv_latest_message_date.setText(TimeUtil.getDescriptionTimeFromTimestamp(lastMessage.getMsgTime()));
            holder.tv_latest_message.setText(EaseCommonUtils.getMessageDigest(lastMessage,context));
        }else{
            holder.tv_latest_message_date.setText("");
            holder.tv_latest_message.setText("");
        }


        return convertView;
    }

    /**
     * Caches one row's child views; it is stored in the row's tag by getView.
     */
    private static class ViewHolder{
        QMUIRadiusImageView qiv_team_avatar;
        ImageView iv_unread_red_dot;
        TextView tv_team_name;
        ImageView iv_no_disturbance;
        TextView tv_latest_message_date;
        TextView tv_latest_message;
    }

    /**
     * Replaces the list reference without copying it and redraws all rows.
     */
    public void setDataChange(List<TeamDetailBean> newList){
        this.list = newList;
        notifyDataSetChanged();
    }
}
