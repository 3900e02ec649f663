/*
 * Fills a RecyclerView with news items. Each row shows the author, the title, the publish date
 * formatted by DateUtil and a circle-cropped image loaded by Glide. The list is held by reference
 * and getItemCount reads its size, so a list replaced through setDynamicList shows only after the
 * adapter is told to refresh. Context and session are exposed through getters and setters.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.model.DaoMaster;
import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;
import com.priletec.cloudgroup.emecloud.mvp.bean.GetNewsListBean;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.view.adapter.viewholder.CommunityViewHolder;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter {
    //创建java集合
    private List<GetNewsListBean> dynamicList;
    /**
     * The Glide requests in onBindViewHolder are tied to this context.
     */
    private Context mContext;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster master;

    private DaoSession session;
    private UserDao userDao;

    public Context getmContext() {
        return mContext;
    }

    //创建带参构造方法,传数据
    public CommunityAdapter(Context c, List<GetNewsListBean> dynamicList) {

        this.mContext = c;
        this.dynamicList = dynamicList;
    }

    //onCreateViewHolder 创建视图对应的ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the list without attaching, so the layout_width and layout_height on
        // the root of community_item are applied.
        return new CommunityViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item,parent,false));

    }

    //onBindViewHolder 绑定视图与数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        // Builds a new CommunityViewHolder over the bound item view on each bind, so the child
        // views are looked up again every time.
        CommunityViewHolder viewHolder = new CommunityViewHolder(holder.itemView);
        viewHolder.getTvauthor().setText(dynamicList.get(position).getAuthor());
        viewHolder.getTvname().setText(dynamicList.get(position).getTitle());
        // Every field indexes dynamicList with the same position, so the list must still hold at
        // least position + 1 items when binding runs.
        viewHolder.getTtime().setText(DateUtil.getStringDate(dynamicList.get(position).getPublishDate()));

        //加载网络图片
        Glide.with(mContext)
                .load(dynamicList.get(position).getImageName())
                .apply(RequestOptions.circleCropTransform()) //应用变换
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.eimg)
                .into(viewHolder.getIvPortraits());

    }

    //getItemCount获得条目的总数
    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and setDynamicList need a non-null list; an
        // empty list shows no rows.
        return dynamicList.size();
    }

    public List<GetNewsListBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<GetNewsListBean> dynamicList) {
        // Swaps only the reference; the rows on screen stay as they are until the adapter is
        // notified.
        this.dynamicList = dynamicList;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * Only stored and returned here; nothing else in the adapter reads it.
     */
    public void setSession(DaoSession session) {
        this.session = session;
    }



}
