package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import java.util.List;

/**
 * Fills rows with article entries, each showing a title, a formatted publish time and a picture
 * loaded by Glide with a loading image and an error image. onCreateViewHolder inflates
 * branch_sortarticle and wraps it in the inner ViewHolder, which onBindViewHolder casts back and
 * fills by position.
 */
public class EmeknowArticleAdapter extends RecyclerView.Adapter {
    //创建java集合 列表数据
    private List<Emeknow> emeknowArticleList;
    private Context mContext;
    //创建带参构造方法,传数据
    public EmeknowArticleAdapter(Context c, List<Emeknow> emeknowArticleList) {
        this.mContext = c; this.emeknowArticleList = emeknowArticleList;
    }

    //onCreateViewHolder 创建视图对应的ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row's root in XML are not
        // applied and RecyclerView gives the row default ones.
        return new EmeknowArticleAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_sortarticle,null));

    }
    //onBindViewHolder 绑定视图与数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Logs the list size at error level, with an empty tag, on every bind.
        Log.e("",emeknowArticleList.size()+"实体1");
        // This cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.getTvcotentime().setText(DateUtil.getStringDate(emeknowArticleList.get(position).getEmeknowTime()));
        viewHolder.getTvtitle().setText(emeknowArticleList.get(position).getEmeknowTitle());
        // The return value is discarded; the Glide call below reaches the image view through the
        // field directly.
        viewHolder.getIvPortraits();

        //加载网络图片
        Glide.with(mContext)
                .load(emeknowArticleList.get(position).getEmeknowPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loader) //设置占位图
                .error(R.drawable.eimg) //设置发生错误的错误图
                .into(viewHolder.ivPortraits);
    }

    //getItemCount获得条目的总数
    @Override
    public int getItemCount() {
        // A null list throws here; an empty one shows no rows.
        return emeknowArticleList.size();
    }

    /**
     * Not static, so each holder keeps a reference to the adapter; the three views are found once
     * for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private ImageView ivPortraits;
        private TextView tvtitle;
        private TextView tvcotentime;

        public ViewHolder(View view) {
            super(view);
            ivPortraits = view.findViewById(R.id.sa_tv_emekown_titleimg);
            tvcotentime = view.findViewById(R.id.sa_tv_emekown_time);
            tvtitle= view.findViewById(R.id.sa_tv_emekown_title);
        }

        public TextView getTvtitle() {
            return tvtitle;
        }

        public TextView getTvcotentime() {
            return tvcotentime;
        }

        public ImageView getIvPortraits() {
            return ivPortraits;
        }
    }
}
