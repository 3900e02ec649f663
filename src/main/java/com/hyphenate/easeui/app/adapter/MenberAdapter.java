/*
 * Backs a list view with one row per member, showing an avatar and a name. A row whose owner field
 * is filled shows that owner in the primary colour. Any other row shows the member field in black
 * text. Rows are reused through a holder kept in the view's tag, and the avatar address is a
 * shared image prefix followed by the member's image path.
 */
package com.hyphenate.easeui.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.bean.MenbersBean;

import java.util.List;

import lib.GlideApp;

import utils.Conts;

public class MenberAdapter extends BaseAdapter {
    private Context context;
    private List<MenbersBean.DataBean.AffiliationsBean> list;
    private LayoutInflater layoutInflater;

    public MenberAdapter(Context context, List<MenbersBean.DataBean.AffiliationsBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.app_item_menber, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MenbersBean.DataBean.AffiliationsBean item = list.get(position);
        // A null entry returns the row unchanged, so a recycled row keeps whatever the previous
        // entry put into it.
        if (item == null) {
            return view;
        }

        GlideApp.with(context).load(Conts.urlImg + item.getImg()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ease_default_avatar).into(holder.avatar);

        // Example: an entry with owner "a" shows "a", while one with an empty owner and member "b"
        // shows "b".
        holder.nameView.setText(!TextUtils.isEmpty(item.getOwner()) ? item.getOwner() : "" + item.getMember());
        // The colour is set in both branches because a recycled row still carries the colour of
        // the entry it showed before.
        if (!TextUtils.isEmpty(item.getOwner()))
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        else
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black_text));
        return view;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView nameView;

    }
}
