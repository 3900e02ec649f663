/*
 * Shows teams as rows with an icon, name and manifesto, built on the shared base recycler adapter,
 * which holds the context, the data list and the presenter. Binding runs the base class's bind
 * first, then reads the TeamDetailBean at that position from getData() and fills the row. The
 * level text is cleared on every bind, and the item count follows the base data list's size.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseRecyclerViewAdapter;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import java.util.List;

import lib.GlideApp;

public class TeamAdapter extends MVPBaseRecyclerViewAdapter<TeamDetailBean, BasePresenter> {

    /**
     * 构造方法
     */
    public TeamAdapter(Context context, List<TeamDetailBean> mDatas, BasePresenter basePresenter) {
        super(context, mDatas, basePresenter);
    }

    /**
     * 创建列表项
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_join_team_guide, parent, false));
    }

    /**
     * 绑定列表项内容
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class's bind runs before the row fields are filled in.
        super.onBindViewHolder(holder, position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        TeamDetailBean teamBean = getData().get(position);

        // Falls back to the default user icon when the team image fails to load.
        GlideApp.with(myViewHolder.ivIcon).load(teamBean.getGroupImg()).error(R.drawable.user_icon_normal).into(myViewHolder.ivIcon);
        myViewHolder.tvIntro.setText(teamBean.getManifesto());
        // The level view is set to empty on every bind, so a recycled row never shows leftover
        // text there.
        myViewHolder.tvLevel.setText("");

        // The name is set as returned, with no placeholder text for a missing name.
        myViewHolder.tvName.setText(teamBean.getGroName());
    }

    /**
     * 数量
     */
    @Override
    public int getItemCount() {
        // One row per entry in the base class's data list.
        return getData().size();
    }

    /**
     * holder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName, tvLevel, tvIntro;

        /**
         * Looks up the icon, level, name and intro views once per inflated row.
         */
        public MyViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_team_icon);
            tvLevel = view.findViewById(R.id.tv_team_level);
            tvName = view.findViewById(R.id.tv_team_name);
            tvIntro = view.findViewById(R.id.tv_team_intro);

        }
    }

}
