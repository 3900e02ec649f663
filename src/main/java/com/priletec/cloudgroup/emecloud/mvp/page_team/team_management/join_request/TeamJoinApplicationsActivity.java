/*
 * Shows the pending team join requests in a vertical list and turns taps into presenter calls. The
 * two header buttons trigger the batch accept or decline, and each row's own buttons pass that
 * row's request id to the single accept or decline. The presenter pushes its list back through
 * showApplications after loading and after every successful single action, so this screen holds no
 * request data of its own.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.TeamJoinApplicationsAdapter;

import java.util.List;

/**
 * 功能描述: 待审核的入团申请列表页：按钮一键通过/拒绝，列表里独立按钮通过/拒绝
 */
public class TeamJoinApplicationsActivity extends MVPBaseActivity<TeamJoinApplicationsPresenter> implements TeamJoinApplicationsContract.View {
    @BindView(R.id.rv_applications)
    public RecyclerView rvApplications;

    /**
     * Created on the first showApplications call and reused afterwards; null until then.
     */
    private TeamJoinApplicationsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_applications;
    }

    @Override
    protected TeamJoinApplicationsPresenter createPresenter() {
        return new TeamJoinApplicationsPresenter(getBaseContext(), this);
    }

    @Override
    protected void init() {
        // Fills rvApplications and wires the two batch buttons, so it must run before the
        // RecyclerView is touched below.
        ButterKnife.bind(this);

        rvApplications.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.tv_approve_all, R.id.tv_decline_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_all:
                mPresenter.acceptAll();
                break;
            case R.id.tv_decline_all:
                mPresenter.declineAll();
                break;
        }
    }

    @Override
    public void showApplications(List<TeamDetailBean.Member> requestList) {
        // Later calls only refresh. The presenter always passes the same memberList instance it
        // removed from, so the list is not handed over again.
        if (adapter == null) {
            adapter = new TeamJoinApplicationsAdapter(requestList);
            // Row buttons report the row's request id, which the presenter later uses to find and
            // remove that entry.
            adapter.setOnHandleApplicationListener(new TeamJoinApplicationsAdapter.OnHandleApplicationListener() {
                @Override
                public void onAcceptClicked(String requestId) {
                    mPresenter.accept(requestId);
                }

                @Override
                public void onDeclineClicked(String requestId) {
                    mPresenter.decline(requestId);
                }
            });
            rvApplications.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
