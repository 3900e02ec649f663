package com.priletec.cloudgroup.emecloud.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.view.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.EmeknowActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.RecyclerViewClickListener;
import com.priletec.cloudgroup.emecloud.model.pojo.Emeknow;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.view.adapter.EmeknowArticleAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个急救知识专题下的文章列表("topic_id", "topic_name"), 点击文章打开 EmeknowActivity
 */
public class BranchSortdetailActivity extends BaseActivity {
    private final List<Emeknow> list = new ArrayList<>();
    private long topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_sortdetail;
    }

    @Override
    protected void init() {
        topicId = getIntent().getLongExtra("topic_id", 0);
        ((TitleView) findViewById(R.id.ttv_title)).setTitle(getIntent().getStringExtra("topic_name"));
        RecyclerView rvArticle = (RecyclerView) findViewById(R.id.rv_article);
        rvArticle.setLayoutManager(new LinearLayoutManager(this));
        EmeknowArticleAdapter adapter = new EmeknowArticleAdapter(this, list);
        rvArticle.setAdapter(adapter);
        rvArticle.addOnItemTouchListener(new RecyclerViewClickListener(this, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BranchSortdetailActivity.this, EmeknowActivity.class);
                intent.putExtra("emeknowId", list.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        initSimpleSmartRefreshLayout((SmartRefreshLayout) findViewById(R.id.srl), adapter, list);
        baseSrl.autoRefresh();
    }

    @Override
    public Observable<List> getContentList(int page, int pageSize) {
        return RetrofitFactory.getInstance()
                .API()
                .emeKnowbyTopic(topicId, page, pageSize)
                .compose(RetrofitFactory.<MetaBaseBean<SingleDataBean.emeknowList>>normalTrans(bindToLifecycle()))
                .map(new Function<MetaBaseBean<SingleDataBean.emeknowList>, List>() {
                    @Override
                    public List apply(MetaBaseBean<SingleDataBean.emeknowList> bean) {
                        if (bean.data == null || bean.data.iPage == null) {
                            toast("获取急救知识失败");
                            return new ArrayList<Emeknow>();
                        }
                        return bean.data.iPage;
                    }
                });
    }
}
