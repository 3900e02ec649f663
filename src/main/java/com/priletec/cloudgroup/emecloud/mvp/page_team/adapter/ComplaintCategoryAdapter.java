/*
 * Displays a plain list of category strings, one text row per entry, with row position mapping
 * directly to list index. setCategoryList swaps the list and redraws every row. The count and the
 * bindings read whatever list is currently held, so a null list would fail in getItemCount.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;

import java.util.List;

public class ComplaintCategoryAdapter extends RecyclerView.Adapter<ComplaintCategoryAdapter.ComplaintCategoryHolder> {

    public class ComplaintCategoryHolder extends RecyclerView.ViewHolder{

        public TextView tvCategory;

        public ComplaintCategoryHolder(@NonNull View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
        }
    }

    List<String> categoryList;

    public ComplaintCategoryAdapter(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to this list appear on the
     * next redraw.
     */
    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ComplaintCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComplaintCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintCategoryHolder holder, int position) {
        // Row position is used directly as the list index.
        holder.tvCategory.setText(categoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
