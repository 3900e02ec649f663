/*
 * RecyclerView adapter for the ebook category grid. It shows each record's icon and name, and a
 * tap opens EbookCertainTypeActivity with the category name and id. The list is held by reference,
 * so it is the same ArrayList the activity fills.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookCategoryBean;

import java.util.List;

public class EbookCategoryAdapter extends RecyclerView.Adapter<EbookCategoryAdapter.EbookCategoryHolder> {
    List<EbookCategoryBean.RecordsBean> list;
    private final Activity activity;

    public EbookCategoryAdapter(Activity activity, List<EbookCategoryBean.RecordsBean> list) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public EbookCategoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new EbookCategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_e_book_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EbookCategoryHolder ebookCategoryHolder, int position) {
        // bean is final so the click listener below can capture the record bound at this position.
        final EbookCategoryBean.RecordsBean bean = list.get(position);
        // Glide loads the icon URL into the cell and shows the icon_eme_e_book drawable if the
        // load fails.
        Glide.with(ebookCategoryHolder.itemView.getContext())
                .load(bean.getIconUrl())
                .error(R.drawable.icon_eme_e_book)
                .into(ebookCategoryHolder.ivCategory);
        ebookCategoryHolder.tvCategory.setText(bean.getCategoryName());
        // Each bind sets a new listener, replacing the one from the view's previous use, so a
        // recycled cell opens the category it now shows.
        ebookCategoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, EbookCertainTypeActivity.class);
                // "typeName" becomes the next screen's title, and "type" is the category id it
                // sends with each book-list request.
                intent.putExtra("typeName", bean.getCategoryName());
                // EbookCertainTypeActivity reads this back with getIntExtra and a default of 0.
                intent.putExtra("type", bean.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the icon and name views once when the holder is created, so binding does no view
     * lookups.
     */
    public class EbookCategoryHolder extends RecyclerView.ViewHolder {
        ImageView ivCategory;
        TextView tvCategory;

        public EbookCategoryHolder(@NonNull View itemView) {
            super(itemView);
            ivCategory = (ImageView) itemView.findViewById(R.id.iv_category);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
