/*
 * Backs a list view with one row per group, showing the group's name, an unread-message badge and
 * an avatar image. Each row's views are looked up once and kept in a holder stored as the row's
 * tag, so recycled rows skip the lookups. The avatar address is a shared image prefix followed by
 * the group's image path. setDataChange replaces the whole list and asks the list view to redraw.
 */
package com.hyphenate.easeui.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.bean.GroupBean;

import java.util.List;

import lib.GlideApp;

import utils.Conts;

public class GroupItemAdapter extends BaseAdapter {
    private Context context;
    private List<GroupBean.Group> list;
    private LayoutInflater layoutInflater;

    public GroupItemAdapter(Context context, List<GroupBean.Group> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a group
        // across setDataChange.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated only when the list view has no recycled row to hand back.
        if (convertView == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.app_item_row_group, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.messageView = (TextView) view.findViewById(R.id.signature);
            holder.unreadMsgNumber = (TextView) view.findViewById(R.id.unread_msg_number);
            holder.ivUnreadMsg = (ImageView) view.findViewById(R.id.iv_unread_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        GroupBean.Group item = list.get(position);
        // Joining with an empty string turns a null name into the text "null" instead of throwing.
        holder.nameView.setText("" + item.getGroName());

        int count = item.getUnReadMsgCount();
        holder.unreadMsgNumber.setText(String.valueOf(count));
        // The number is shown for 1..99; above that the image takes its place
        holder.unreadMsgNumber.setVisibility(count == 0 | count > 99 ? View.GONE : View.VISIBLE);
        // Example: a count of 0 hides both badges, 42 shows only the number, and 150 shows only
        // the image.
        holder.ivUnreadMsg.setVisibility(count > 99 ? View.VISIBLE : View.GONE);

        // If the image fails to load, the default avatar is shown instead.
        GlideApp.with(context).load(Conts.urlImg + item.getGroupImg()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ease_default_avatar).into(holder.avatar);

        return view;
    }

    public void setDataChange(List<GroupBean.Group> datas) {
        // The given list is kept as it is, so later changes to it show on the next redraw.
        list = datas;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView messageView;
        TextView unreadMsgNumber;
        ImageView ivUnreadMsg;

    }
}
