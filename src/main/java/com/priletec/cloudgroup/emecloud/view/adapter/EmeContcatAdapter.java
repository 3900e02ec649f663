/*
 * Puts contact entries into rows that show a name and a phone number, on top of BaseLoadAdapter.
 * It supplies that base class with row creation, binding and a load-more hook, and the hook
 * forwards to an optional LoadMoreListener.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chint.vstori.loadadapter.BaseLoadAdapter;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.model.pojo.Emercontact;

import java.util.List;

public class EmeContcatAdapter extends BaseLoadAdapter<Emercontact> {
    Context context;
    LoadMoreListener listener;

    public EmeContcatAdapter(Context context, List<Emercontact> list, LoadMoreListener listener) {
        this.context = context;
        // list is the field inherited from BaseLoadAdapter; the caller's list is stored by
        // reference.
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int i) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.emecontcat_item_layout, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        mainViewHolder.nameText.setText(list.get(position).getEmeconName());
        // The phone number goes into the view held as typeText, which has the id type.
        mainViewHolder.typeText.setText(list.get(position).getEmeconPhone());
    }

    @Override
    protected void LoadingMore() {
        // A null listener makes load-more do nothing, so the adapter also works without paging.
        if (listener == null) {
            return;
        }
        listener.loadMoreData();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; both text views are found once for
     * each inflated row.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView typeText;

        public MainViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            typeText = itemView.findViewById(R.id.type);
        }
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }
}
