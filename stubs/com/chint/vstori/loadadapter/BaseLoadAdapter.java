/* Stand-in for the loadadapter library's BaseLoadAdapter: the subclass's rows, then, once the list holds a
 * page (pageCount rows) or more, a footer row telling the load-more state (loading, failed, no more). */
package com.chint.vstori.loadadapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER = -1;
    public List<T> list;
    protected int pageCount = 5;
    private String state = "正在加载...";
    private boolean loading;

    protected abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void LoadingMore();

    public void setErrorStatus() {
        state = "加载失败";
        loading = false;
        notifyDataSetChanged();
    }

    public void setLastedStatus() {
        state = "没有更多了";
        loading = false;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addList(List more) {
        list.addAll(more);
        loading = false;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        return list.size() >= pageCount ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER) return setItemViewHolder(parent, viewType);
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == list.size()) {
            ((TextView) holder.itemView).setText(state);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }
}
