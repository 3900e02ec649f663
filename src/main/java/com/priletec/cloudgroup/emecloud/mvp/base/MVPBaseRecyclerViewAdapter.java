/*
 * Base RecyclerView adapter that keeps a context, a caller-supplied list and a presenter for
 * subclasses, and forwards row clicks to one optional listener. Subclasses still provide
 * view-holder creation and the item count. They should call super.onBindViewHolder so that click
 * handling stays in place.
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MVPBaseRecyclerViewAdapter<T, P extends BasePresenter> extends RecyclerView.Adapter {

    Context context;
    /**
     * The list is held by reference, not copied, so the caller's later changes show once the
     * adapter is notified.
     */
    List<T> data;
    P presenter;
    OnItemClickedListener onItemViewClickedListener;

    public MVPBaseRecyclerViewAdapter(Context context, List<T> data, P presenter) {
        this.context = context;
        this.data = data;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is set again on every bind, replacing the one from the view's earlier
        // binding. It reports the holder's position in the adapter at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemViewClickedListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // The item is looked up when the row is clicked, not when it is bound, so it
                    // reflects the list as it is at that moment.
                    onItemViewClickedListener.onItemClicked(adapterPosition, data.get(adapterPosition));
                }
            }
        });
    }

    public void setOnItemViewClickedListenr(OnItemClickedListener onItemClickedListener) {
        this.onItemViewClickedListener = onItemClickedListener;
    }

    /**
     * An abstract class rather than an interface; the adapter stores it as a raw type, so the item
     * type passed in is unchecked.
     */
    public abstract static class OnItemClickedListener<T> {
        public abstract void onItemClicked(int position, T data);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public P getPresenter() {
        return presenter;
    }
}
