/*
 * Renders the user's e-books as rows showing the cover, the name and the formatted creation time,
 * and a tap opens EbookDetailActivity for that book. Glide loads the cover and shows a placeholder
 * icon until it arrives. Each EbookHolder builds a collapsed and an expanded ConstraintSet from
 * its inflated layout. expand() animates between the two and records each position's last state in
 * expandMap, so a request for the state already recorded does nothing.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.detail.EbookDetailActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

public class MyEbookListAdapter extends RecyclerView.Adapter<MyEbookListAdapter.EbookHolder> {

    /**
     * Last state requested for each adapter position. It is keyed by index rather than by book,
     * and a missing key means the row was never toggled.
     */
    private HashMap<Integer, Boolean> expandMap = new HashMap<>();
    private List<EbookDetailBean.ForMyEbook> list;
    private Context context;

    public MyEbookListAdapter(List<EbookDetailBean.ForMyEbook> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public EbookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params the parent expects
        // without adding the view yet.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ebook_list, parent, false);
        return new EbookHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final EbookHolder holder, final int position) {
        // Final so the click listener captures this row's book rather than looking the position up
        // later.
        final EbookDetailBean.ForMyEbook book = list.get(position);

        Glide.with(context)
                .load(book.getBookImg())
                .placeholder(R.drawable.icon_eme_e_book)
                .into(holder.ivBookCover);

        holder.tvBookName.setText(book.getBookName());

        holder.tvPublishDate.setText(DateUtil.transformXXXXTxxxxxToXXXX(book.getCreateTime()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EbookDetailActivity.class);
                // Only the book id is passed on, under the key "bookId".
                intent.putExtra("bookId", book.getBookId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Animates a row between mConstraintSet1 (collapsed) and mConstraintSet2 (expanded) over
     * `duration` ms. For example, the first expand(h, 3, true, 300) finds no entry for 3, animates
     * to set 2 and stores true. A second identical call then returns at once.
     */
    public void expand(final EbookHolder holder, int position, boolean expand, long duration){

        Boolean expandBoolean = expandMap.get(position);
        if (expandBoolean != null && expand == expandBoolean){
            return;
        }

        // Read before any change. On collapse it is pinned as a fixed height so the row keeps its
        // size while the transition runs, and onTransitionEnd then restores WRAP_CONTENT.
        final int height = holder.itemView.getHeight();

        AutoTransition transition = new AutoTransition();
        transition.setDuration(duration);
        if (!expand){
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                    super.onTransitionStart(transition);
                }

                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    super.onTransitionEnd(transition);
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(params);
                }
            });
        }

        if (expand) {
            //展开
            TransitionManager.beginDelayedTransition(holder.layout, transition);
            holder.mConstraintSet2.applyTo(holder.layout);
        } else{
            //缩起来
            TransitionManager.beginDelayedTransition(holder.layout, transition);
            holder.mConstraintSet1.applyTo(holder.layout);

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = height;
            holder.itemView.setLayoutParams(layoutParams);
        }
        expandMap.put(position, expand);
    }

    public class EbookHolder extends RecyclerView.ViewHolder{

        ImageView ivBookCover;
        TextView tvBookName;
        TextView tvPublishDate;
        TextView tvEbookIntro;
        LinearLayout llDownload;
        TextView tvDownload;
        TextView tvCollapse;
        ProgressBar pbDownload;

        ConstraintSet mConstraintSet1;
        ConstraintSet mConstraintSet2;
        private final ConstraintLayout layout;

        public EbookHolder(@NonNull View itemView) {
            super(itemView);
            ivBookCover = (ImageView)itemView.findViewById(R.id.iv_book_cover);
            tvBookName = (TextView)itemView.findViewById(R.id.tv_book_name);
            tvPublishDate = (TextView)itemView.findViewById(R.id.tv_publish_date);
            tvEbookIntro = (TextView)itemView.findViewById(R.id.tv_ebook_intro);
            llDownload = (LinearLayout)itemView.findViewById(R.id.ll_download);
            tvDownload = (TextView)itemView.findViewById(R.id.tv_download);
            tvCollapse = (TextView)itemView.findViewById(R.id.tv_collapse);
            pbDownload = (ProgressBar)itemView.findViewById(R.id.pb_download);

            // The cast requires item_ebook_list's root to be a ConstraintLayout. Any other root
            // throws ClassCastException here.
            layout = (ConstraintLayout) itemView;
            // Collapsed: the layout as inflated. Expanded: the intro and the download row shown too.
            mConstraintSet1 = new ConstraintSet();
            // Cloning in the constructor captures the constraints as inflated, before any row data
            // is bound.
            mConstraintSet1.clone(layout);
            mConstraintSet2 = new ConstraintSet();
            mConstraintSet2.clone(layout);
            mConstraintSet2.setVisibility(R.id.tv_ebook_intro, ConstraintSet.VISIBLE);
            mConstraintSet2.setVisibility(R.id.ll_download, ConstraintSet.VISIBLE);
        }
    }

}
