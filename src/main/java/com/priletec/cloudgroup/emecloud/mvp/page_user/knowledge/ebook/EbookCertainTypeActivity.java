/*
 * Lists the ebooks of one category with pull-to-refresh paging and an empty-state image. init
 * binds ButterKnife, finds the title and list views, registers ivNoContent as the empty view, and
 * calls initData. initData reads the "typeName" and "type" extras, sets the title, wires the
 * adapter and refresh layout, and starts the first refresh. getContentList requests a page with
 * the category id, reports its records to checkEmpty, and maps the response to the record list.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.view.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.EbookDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EbookCertainTypeActivity extends BaseActivity {

    private RecyclerView rvEbookList;
    /**
     * Created at declaration and handed to both the adapter and the refresh helper, so all three
     * share one list.
     */
    private ArrayList<EbookDetailBean> list = new ArrayList<>();
    private EbookCertainTypeListAdapter adapter;
    private TitleView ttvTitle;

    private String typeName;//当前分类的书籍的分类名称

    private int type;//当前分类书籍的类型

    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ebook_list_of_one_category;
    }

    @Override
    protected void init() {

        // ButterKnife.bind fills ivNoContent, so it must run before setEmptyView uses that field.
        ButterKnife.bind(this);

        ttvTitle = (TitleView) findViewById(R.id.ttv_title);
        rvEbookList = (RecyclerView) findViewById(R.id.rv_ebook_list);
        setEmptyView(ivNoContent);
        rvEbookList.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        typeName = getIntent().getStringExtra("typeName");
        // A missing "type" extra gives 0, and 0 is then sent as the category in every request.
        type = getIntent().getIntExtra("type", 0);
        ttvTitle.setTitle(typeName);
        adapter = new EbookCertainTypeListAdapter(this, list);
        rvEbookList.setAdapter(adapter);
        initSimpleSmartRefreshLayout((SmartRefreshLayout) findViewById(R.id.srl), adapter, list);
        // baseSrl is the base class's refresh layout; it is used after
        // initSimpleSmartRefreshLayout has received the layout with id srl.
        baseSrl.autoRefresh();
    }

    @Override
    public Observable<List> getContentList(final int page, int pageSize) {
        return RetrofitFactory.getInstance()
                .API()
                .categoryGetBookList(page, pageSize, type)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .map(new Function<MetaBaseBean<SingleDataBean<PageDataBean<EbookDetailBean, String>>>, List>() {
                    @Override
                    public List apply(MetaBaseBean<SingleDataBean<PageDataBean<EbookDetailBean, String>>> metaBaseBean) throws Exception {
                        // With code 200, the records go to checkEmpty with the page number and are
                        // returned. Any other code shows meta.msg and calls checkEmpty with null.
                        // Exceptions are swallowed, and every path except success ends by
                        // returning null.
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                checkEmpty(metaBaseBean.data.data.getRecords(), page);
                                return metaBaseBean.data.data.getRecords();
                            } else {
                                toast(metaBaseBean.meta.msg);
                                checkEmpty(null, page);
                            }
                        } catch (Exception e) {

                        }
                        return null;

                    }
                });
    }
}
