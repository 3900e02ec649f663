/*
 * RecyclerView adapter that shows each suggestion's key and district from a list it holds by
 * reference, so changes made by its owner appear after notifyDataSetChanged. Row clicks go to an
 * optional listener with the position and the suggestion object.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseRecyclerViewAdapter;

import java.util.List;

/**
 * 功能描述：　检索地点的列表的adapter
 */
public class SearchLocationResultAdapter extends RecyclerView.Adapter<SearchLocationResultAdapter.MyViewholder> {

    private List<SuggestionResult.SuggestionInfo> list;
    private Context context;
    private MVPBaseRecyclerViewAdapter.OnItemClickedListener onItemViewClickedListener;

    public SearchLocationResultAdapter(List<SuggestionResult.SuggestionInfo> list, Context context) {
        // The caller's list is kept as given, so the owner changes the rows by mutating that list.
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewholder(LayoutInflater.from(context).inflate(R.layout.item_search_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, final int position) {
        final SuggestionResult.SuggestionInfo bean = list.get(position);
        holder.tv_location_name.setText(bean.key);
        holder.tv_location_detail.setText(bean.district);
        // The click handler is attached only if a listener was set before this row was bound; rows
        // bound earlier stay unclickable until they are bound again.
        if (null != onItemViewClickedListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and bean are captured at bind time, so they describe the row as
                    // it was when it was last bound.
                    onItemViewClickedListener.onItemClicked(position, bean);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The activity calls this right after setAdapter, before any data arrives, so every bound row
     * gets the handler.
     */
    public void setOnItemViewClickedListenr(MVPBaseRecyclerViewAdapter.OnItemClickedListener onItemViewClickedListener) {
        this.onItemViewClickedListener = onItemViewClickedListener;
    }

    class MyViewholder extends RecyclerView.ViewHolder {

        private final TextView tv_location_name;
        private final TextView tv_location_detail;

        public MyViewholder(@NonNull View itemView) {
            super(itemView);
            tv_location_name = itemView.findViewById(R.id.tv_location_name);
            tv_location_detail = itemView.findViewById(R.id.tv_location_detail);
        }
    }

}
