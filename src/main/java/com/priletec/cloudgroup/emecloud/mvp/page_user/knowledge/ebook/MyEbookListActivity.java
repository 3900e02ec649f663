/*
 * Shows the logged-in user's e-books as a paged, pull-to-refresh list with an empty-state image.
 * init binds the views, points the title's right button at EbookCategoryActivity, and hands the
 * shared bookList and adapter to initSimpleSmartRefreshLayout. Each onResume calls autoRefresh on
 * the base class's baseSrl, and getContentList supplies each page from the server. Every load path
 * except the exception branch reports through checkEmpty, and showEmptyView switches the
 * placeholder on or off.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.view.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MyEbookListActivity extends BaseActivity {

    @BindView(R.id.ttv_title)
    TitleView ttvTitle;
    @BindView(R.id.rv_ebook_list)
    RecyclerView rvEbookList;
    @BindView(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;

    /**
     * The adapter reads this list directly, not a copy, and the same instance goes to
     * initSimpleSmartRefreshLayout.
     */
    List<EbookDetailBean.ForMyEbook> bookList = new ArrayList<>();
    private MyEbookListAdapter myEbookListAdapter;

    @Override
    protected void init() {
        // Must run before any @BindView field is touched, since those fields stay null until
        // bound.
        ButterKnife.bind(this);

        ttvTitle.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(MyEbookListActivity.this, EbookCategoryActivity.class));
            }
        });

        myEbookListAdapter = new MyEbookListAdapter(bookList, MyEbookListActivity.this);
        initSimpleSmartRefreshLayout(smartRefreshLayout, myEbookListAdapter, bookList);

        rvEbookList.setLayoutManager(new LinearLayoutManager(MyEbookListActivity.this));
        rvEbookList.setAdapter(myEbookListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ebook_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back into view, for example after
        // EbookCategoryActivity closes, so the list is not only fetched once.
        baseSrl.autoRefresh();
    }

    @Override
    public Observable<List> getContentList(final int page, int pageSize) {
        // With no logged-in user no request is made and the list shows as empty.
        if (App.getPriletecUser() == null || App.getPriletecUser().getUser() == null){
            checkEmpty(null, page);
            return Observable.<List>just(new ArrayList<EbookDetailBean.ForMyEbook>());
        }
        // Asks for page `page` of size pageSize for the current user's id, and passes
        // bindToLifecycle() into normalTrans so the request is tied to this activity.
        return RetrofitFactory.getInstance()
                .API()
                .getMyBookList(
                        page,
                        pageSize,
                        App.getPriletecUser().getUser().getId()
                )
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .map(new Function<MetaBaseBean<SingleDataBean<PageDataBean<EbookDetailBean.ForMyEbook, String>>>, List<EbookDetailBean.ForMyEbook>>() {
                    @Override
                    public List<EbookDetailBean.ForMyEbook> apply(MetaBaseBean<SingleDataBean<PageDataBean<EbookDetailBean.ForMyEbook, String>>> bean) throws Exception {
                        try{
                            // Code 200 reports and returns the nested records. Code 201 means no
                            // data and shows no toast, while any other code shows meta.msg. Both
                            // non-200 paths then call checkEmpty(null, page) and return null.
                            if (bean.meta.code == 200){
                                checkEmpty(bean.data.data.getRecords(), page);

                                return bean.data.data.getRecords();
                            } else if(bean.meta.code == 201){
                                //没有数据
                            } else{
                                toast(bean.meta.msg);
                            }

                            checkEmpty(null, page);

                            return null;
                        }catch (Exception e){
                            // Any exception while reading the nested response, such as a null
                            // bean.data, only toasts and returns null. Unlike the other paths, it
                            // skips checkEmpty.
                            shortToast("获取收藏的书籍失败");
                            return null;
                        }
                    }
                });
    }

    @Override
    public void showEmptyView(boolean show) {
        // Receives the result that checkEmpty works out. VISIBLE shows the no-content image, and
        // GONE also frees its layout space.
        if (show){
            ivNoContent.setVisibility(View.VISIBLE);
        } else{
            ivNoContent.setVisibility(View.GONE);
        }
    }
}
