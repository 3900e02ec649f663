/*
 * Shows the complaint reasons fetched from the server as a list, so the user can pick one and go
 * on to the proof screen. On init it binds the views and then makes one request for the reasons.
 * On success it builds a ComplaintCategoryAdapter with the returned records, this activity, and
 * the group id from its own start intent. The adapter starts ComplaintProofActivity for a result.
 * When that screen reports RESULT_OK, this screen finishes as well, so a finished complaint
 * returns the user past both screens.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamComplaintReasonBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;

public class ComplaintCategoryActivity extends BaseActivity {

    private ComplaintCategoryAdapter adapter;

    //投诉类型
    public static final String COMPLAINT_TYPE = "type";
    //投诉理由
    public static final String COMPLAINT_REASON = "reason";

    @BindView(R.id.rv_complaint_category)
    RecyclerView rvComplaintCategory;

    /**
     * Intent extra key for the group id; it is read from this activity's start intent, passed
     * through the adapter, and read again by ComplaintProofPresenter.
     */
    public static final String COMPLAINT_GROUP = "priletecGroupId";

    @Override
    protected void init() {
        // Binding has to run before initDatas, because initDatas dereferences rvComplaintCategory
        // straight away.
        ButterKnife.bind(this);
        initDatas();

    }

    private void initDatas() {
        // The layout manager is set now, while the adapter is only set later, once the response
        // arrives.
        rvComplaintCategory.setLayoutManager(new LinearLayoutManager(this));
        RetrofitFactory.getInstance()
                .API()
                .teamComplaintReason(1, 20)
                .compose(RetrofitFactory.<MetaBaseBean<SingleDataBean<PageDataBean<TeamComplaintReasonBean, String>>>
                        >normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<PageDataBean<TeamComplaintReasonBean, String>
                        >>>() {

                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<PageDataBean<TeamComplaintReasonBean, String>
                            >> bean) {
                        // Any exception while reading the response, such as a missing meta or data
                        // object, falls into the catch and shows only the generic failure toast.
                        try {
                            if (bean.meta.code == 200) {
                                adapter = new ComplaintCategoryAdapter(bean.data.data.getRecords(),
                                        ComplaintCategoryActivity.this,
                                        getIntent().getStringExtra(COMPLAINT_GROUP));
                                rvComplaintCategory.setAdapter(adapter);
                            } else {
                                shortToast("投诉原因获取失败: " + bean.meta.msg);
                            }
                        } catch (Exception e) {
                            shortToast("投诉原因获取失败: ");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        shortToast("投诉原因获取失败: ");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity that returns RESULT_OK closes
        // this screen; in this flow that child is ComplaintProofActivity after a successful
        // submit.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }
}
