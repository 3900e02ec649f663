/*
 * Lists collected articles. Each row shows the article title, the collect time and a picture whose
 * address is Conts.infoallTopicPic() followed by the article's picture name. The base adapter
 * built from the context supplies the inflater used in onCreateViewHolder, and getItemCount treats
 * a null list as empty.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseAdapter;
import com.priletec.cloudgroup.emecloud.model.EmeknowCollects;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import utils.Conts;

public class MainAdapter extends BaseAdapter<MainAdapter.ViewHolder> {


    /**
     * The empty list set here is replaced by the constructor argument, which may be null.
     */
    protected List<EmeknowCollects> mDataEmeknowCollectsList = new ArrayList<>();

    Context c;

    public MainAdapter(Context c, List<EmeknowCollects> mDataEmeknowCollectsList) {
        super(c);
        this.c = c;
        this.mDataEmeknowCollectsList = mDataEmeknowCollectsList;
    }

    /**
     * 父类的方法获取布局
     */
    @Override
    public LayoutInflater getInflater() {
        // Only delegates to the base class's inflater.
        return super.getInflater();

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called while the list is null.
        if (mDataEmeknowCollectsList == null) {
            return 0;
        } else {
            return mDataEmeknowCollectsList.size();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(getInflater().inflate(R.layout.item_menu_main, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getEmeknows must be non-null for every collected entry, or binding throws.
        holder.setData(mDataEmeknowCollectsList.get(position).getEmeknows().getEmeknowTitle());
        // The image request is tied to the application context rather than the row's screen; the
        // loader drawable is shown as a thumbnail until the full picture arrives.
        holder.tvTime.setText(DateUtil.getStringDate(mDataEmeknowCollectsList.get(position).getCollectTime()));


        //加载图片
        Glide.with(App.getGlobalContext())
                //加载网络地址
                .load(Conts.infoallTopicPic() + mDataEmeknowCollectsList.get(position).getEmeknows().getEmeknowPic())//路径
                .thumbnail(Glide.with(c).load(R.drawable.loader))//旋转的菊花
                .error(R.drawable.eimg)//错误图片
                .into(holder.getIvPortraits());//放到控制的imageview里
    }


    /**
     * Static, so holders keep no reference to the adapter; setData fills only the title, and the
     * adapter sets the time view directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        private ImageView ivPortraits;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivPortraits = (ImageView) itemView.findViewById(R.id.iv_ivPortraits);
        }

        public void setData(String title) {
            tvTitle.setText(title);
        }

        public ImageView getIvPortraits() {
            return ivPortraits;
        }
    }
}
