/*
 * Shows ebook categories in a three-column grid with pull-to-refresh paging. init finds the views
 * and then calls initDatas. initDatas builds the list and adapter, hands them to BaseActivity's
 * initSimpleSmartRefreshLayout, and starts the first refresh. getContentList supplies one page of
 * category records as an Observable of a plain List, mapped from the bookCategoryInfo response.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookCategoryBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EbookCategoryActivity extends BaseActivity {
    private SmartRefreshLayout srlBookCategory;
    private RecyclerView rvCategory;

    private ArrayList<EbookCategoryBean.RecordsBean> list;
    private EbookCategoryAdapter adapter;
    private int pageSize = 10;
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_e_book_category;
    }

    @Override
    protected void init() {
        srlBookCategory = (SmartRefreshLayout) findViewById(R.id.srl_book_category);
        rvCategory = (RecyclerView) findViewById(R.id.rv_category);
        // Three columns per row; each cell is one category from EbookCategoryAdapter.
        rvCategory.setLayoutManager(new GridLayoutManager(this, 3));
        registerListener();
        initDatas();
    }

    private void initDatas() {
        list = new ArrayList<>();
        // The adapter keeps this same ArrayList, so records added to list become the adapter's
        // rows.
        adapter = new EbookCategoryAdapter(this, list);
        rvCategory.setAdapter(adapter);
        // The base page size is set before initSimpleSmartRefreshLayout and autoRefresh, so it is
        // in place for the first load.
        basePageSize = 20;
        initSimpleSmartRefreshLayout(srlBookCategory, adapter, list);
        // autoRefresh runs only after the list, adapter and refresh layout are wired, and it
        // starts the first page load.
        srlBookCategory.autoRefresh();
    }

    @Override
    public Observable<List> getContentList(int page, int pageSize) {
        return RetrofitFactory
                .getInstance()
                .API()
                .bookCategoryInfo(page, pageSize)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .map(new Function<MetaBaseBean<SingleDataBean<EbookCategoryBean>>, List>() {
                    @Override
                    public List apply(MetaBaseBean<SingleDataBean<EbookCategoryBean>> metaBaseBean) throws Exception {
                        // A null body, a false success flag, or a missing outer or inner data
                        // object each return null instead of a list. In RxJava 2, map turns a null
                        // result into an error for the subscriber.
                        if (metaBaseBean == null || !metaBaseBean.meta.success || metaBaseBean.data == null || metaBaseBean.data.data == null)
                            return null;
                        // Only the records of the inner page object are returned; paging metadata
                        // in the response is dropped.
                        return metaBaseBean.data.data.getRecords();
                    }
                });
    }

    private void registerListener() {

    }


}
