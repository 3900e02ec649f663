/*
 * Lists station goods by name, each with an availability label. onBindViewHolder picks the label
 * text and its colour from the item's count, and each holder looks up its icon, name and status
 * views once.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.app.bean.EmecloudStationBean;
import com.priletec.cloudgroup.emecloud.R;

import java.util.List;

public class EmeStationAdapter extends RecyclerView.Adapter<EmeStationAdapter.MyViewHolder> {
    Context c;
    List<EmecloudStationBean.Goods> list;

    public EmeStationAdapter(Context c, List<EmecloudStationBean.Goods> list) {
        this.c = c;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eme_station_equipment,parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EmecloudStationBean.Goods data = list.get(position);
        holder.tvName.setText(data.getGoodsName());
        // A count above zero gives the green (#3DCC31) label, and zero or below gives the orange
        // (#FF6C30) one. For example, num 3 shows green and num 0 shows orange.
        if(data.getNum()>0){
            holder.tvStatus.setText("可借");
            // Both branches set both the text and the colour, so a recycled holder that last
            // showed the other state is fully overwritten.
            holder.tvStatus.setTextColor(Color.parseColor("#3DCC31"));
        }else{
            holder.tvStatus.setText("未归还");
            holder.tvStatus.setTextColor(Color.parseColor("#FF6C30"));
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null; an empty list shows no rows.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvStatus;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // ivIcon is not set in onBindViewHolder, so the icon shown is whatever the row layout
            // defines.
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
