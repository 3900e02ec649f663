/*
 * RecyclerView adapter that shows a list of strings, one title per row, inflated from
 * item_help_main. Callers pass all three lists in one notifyDataSetChanged call, which replaces
 * the references and triggers a full redraw. Only the string list sets the row count and the row
 * text. The Emeknow and collect lists are just kept in protected fields.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseAdapter;
import com.priletec.cloudgroup.emecloud.model.EmeknowCollects;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;

import java.util.List;

public class MainHelpAdapter extends BaseAdapter<MainHelpAdapter.ViewHolder> {

    private List<String> mDataList;
    protected List<Emeknow> mDataEmeknowList;
    protected List<EmeknowCollects> mDataEmeknowCollectsList;


    public MainHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater getInflater() {
        return super.getInflater();
    }

    /**
     * Replaces all three lists at once, then asks RecyclerView to rebind every visible row;
     * passing null for list makes the adapter empty.
     */
    public void notifyDataSetChanged(List<String> list,List<Emeknow> listEmeknow,List<EmeknowCollects> listEmeknowCollects){
        mDataList = list;
        mDataEmeknowList=listEmeknow;
        mDataEmeknowCollectsList=listEmeknowCollects;
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_help_main,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
           // RecyclerView binds only positions below getItemCount, so position stays inside
           // mDataList here.
           holder.setData( mDataList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
        }

        public void setData(String data){
            tvTitle.setText(data);
        }
    }
}
