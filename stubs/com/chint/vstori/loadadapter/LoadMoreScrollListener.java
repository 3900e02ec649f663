/* Stand-in for the loadadapter library's LoadMoreScrollListener: when a scroll shows the list's last row,
 * asks its BaseLoadAdapter to load more, unless a load is under way. */
package com.chint.vstori.loadadapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        BaseLoadAdapter<?> adapter = (BaseLoadAdapter<?>) recyclerView.getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0 && adapter != null && !adapter.isLoading()
                && manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            adapter.LoadingMore();
        }
    }
}
