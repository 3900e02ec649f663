package com.priletec.cloudgroup.emecloud.view.activity.jourfragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priletec.cloudgroup.emecloud.NewsActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseFragment;
import com.priletec.cloudgroup.emecloud.common.RecyclerViewClickListener;
import com.priletec.cloudgroup.emecloud.model.pojo.News;
import com.priletec.cloudgroup.emecloud.mvp.bean.GetNewsListBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.DButils.MyDBManager;
import com.priletec.cloudgroup.emecloud.view.adapter.CommunityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 急救资讯列表(news/list). 资讯按显示顺序存入 News 表, 点击一条由 NewsActivity 显示
 */
public class FirstAidInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final List<GetNewsListBean> newsList = new ArrayList<>();
    private RecyclerView rvNews;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommunityAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_first_aid_info;
    }

    @Override
    protected void initView(View view) {
        rvNews = F(view, R.id.rv_news);
        swipeRefreshLayout = F(view, R.id.swipe_refresh_layout);
        rvNews.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommunityAdapter(mContext, newsList);
        rvNews.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
        rvNews.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, NewsActivity.class);
                intent.putExtra("newsId", newsList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("current", "1");
        params.put("pagsize", "20");
        RetrofitFactory.getInstance().API().getNewsList(params)
                .compose(RetrofitFactory.<MetaBaseBean<SingleDataBean.iPage>>normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.iPage>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.iPage> bean) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (bean.data == null || bean.data.iPage == null) {
                            toast("获取资讯失败");
                            return;
                        }
                        newsList.clear();
                        newsList.addAll(bean.data.iPage);
                        adapter.notifyDataSetChanged();
                        List<News> rows = new ArrayList<>();
                        for (GetNewsListBean n : newsList) {
                            rows.add(new News(null, n.getId(), n.getTitle(), n.getAuthor(), n.getContent(), n.getPublishDate()));
                        }
                        MyDBManager.dBsaveNewsInfo(rows);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        toast("获取资讯失败");
                    }
                });
    }
}
