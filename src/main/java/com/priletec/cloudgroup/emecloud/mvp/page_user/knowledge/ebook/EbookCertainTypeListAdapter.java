/*
 * RecyclerView adapter for one category's book list. Each row shows the cover, filename, author,
 * title and category text, and a tap opens EbookDetailActivity with the book id and category text.
 * The list is held by reference, so it is the same ArrayList that EbookCertainTypeActivity fills.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.content.Context;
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
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail.EbookDetailActivity;

import java.util.List;

public class EbookCertainTypeListAdapter extends RecyclerView.Adapter<EbookCertainTypeListAdapter.TypeListHolder> {
    List<EbookDetailBean> list;
    private final Context c;

    public EbookCertainTypeListAdapter(Context c, List<EbookDetailBean> list) {
        this.c = c;
        this.list = list;
    }

    @NonNull
    @Override
    public TypeListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TypeListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ebook_list_of_one_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeListHolder typeListHolder, int position) {
        final EbookDetailBean bean = list.get(position);
        // Glide loads with the adapter's context and shows icon_eme_e_book while the cover loads.
        Glide.with(c)
                .load(bean.getCover())
                .placeholder(R.drawable.icon_eme_e_book)
                .into(typeListHolder.ivBookCover);
        // The name view shows the file name and the description view shows the book's title field.
        typeListHolder.tvBookName.setText(bean.getFilename());
        typeListHolder.tvAuthor.setText(bean.getAuthor());
        typeListHolder.tvDescription.setText(bean.getTitle());
        typeListHolder.tvType.setText(bean.getCategorytext());
        typeListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list at click time, using the position captured when
                // the row was bound.
                EbookDetailBean item = list.get(position);
                Intent intent = new Intent(c, EbookDetailActivity.class);
                intent.putExtra("bookId", item.getId());
                // Here "type" carries the category text, while EbookCategoryAdapter uses the same
                // key for a numeric category id.
                intent.putExtra("type", item.getCategorytext());
                c.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeListHolder extends RecyclerView.ViewHolder {
        ImageView ivBookCover;
        TextView tvBookName;
        TextView tvAuthor;
        TextView tvDescription;
        TextView tvType;

        public TypeListHolder(@NonNull View itemView) {
            super(itemView);
            ivBookCover = (ImageView) itemView.findViewById(R.id.iv_book_cover);
            tvBookName = (TextView) itemView.findViewById(R.id.tv_book_name);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
