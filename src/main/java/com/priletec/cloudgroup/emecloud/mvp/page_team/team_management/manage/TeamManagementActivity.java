/*
 * Drives the group-management screen: it binds the layout, shows members in a five-column grid
 * through TeamMemberAdapter, and forwards each tap to the presenter. The presenter answers through
 * the View methods below. Data is requested again from onResume on every return to the screen, not
 * only on first launch. userList is the same list instance the adapter renders, so member updates
 * change it in place. The load-more button's visibility depends on the list size, the optional
 * remove cell and the adapter's expanded flag, and is recomputed whenever any of these changes.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.TeamMemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamManagementActivity extends MVPBaseActivity<TeamManagementPresenter> implements TeamManagementContract.View {

    @BindView(R.id.tv_applicants_count)
    public TextView tvApplicantsCount;
    @BindView(R.id.tv_clear_records)
    public TextView tvClearRecords;
    @BindView(R.id.tv_load_more_member)
    public TextView tvLoadMore;
    @BindView(R.id.sb_no_disturbance)
    public EaseSwitchButton sbNoDisturbance;
    @BindView(R.id.rv_team_member_management)
    public RecyclerView rvTeamMemberManagement;
    @BindView(R.id.rl_apply_for_team)
    public RelativeLayout rlApply;
    @BindView(R.id.rl_complain)
    public RelativeLayout rlComplain;
    @BindView(R.id.ll_quit_team)
    public LinearLayout llQuitTeam;
    @BindView(R.id.ll_disband_team)
    public LinearLayout llDisbandTeam;

    private TeamMemberAdapter adapter;

    private List<TeamDetailBean.Member> userList = new ArrayList<>();
    private String groupId;


    @Override
    protected TeamManagementPresenter createPresenter() {
        TeamManagementPresenter presenter = new TeamManagementPresenter(this, this);
        presenter.setActivity(this);
        return presenter;
    }

    @Override
    protected void init() {
        // Must run before any view field is touched, since every @BindView field stays null until
        // binding and the setup below uses them straight away.
        ButterKnife.bind(this);

        // The span of 5 matches the 5 passed to the adapter, so each row holds five cells.
        rvTeamMemberManagement.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter keeps a reference to userList, which is why showGroupMembers refills that
        // list instead of building a new adapter; the remove callback passes no member, leaving
        // the choice to the presenter.
        adapter = new TeamMemberAdapter(userList, false, 5, new TeamMemberAdapter.OnRemoveMemberClickedListener() {
            @Override
            public void onClick(View view) {
                mPresenter.removeMember();
            }
        });
        rvTeamMemberManagement.setAdapter(adapter);

        sbNoDisturbance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped locally before the presenter is told, and the presenter
                // receives the new state: an open switch is closed and setNoDisturbance(false) is
                // sent.
                if (sbNoDisturbance.isSwitchOpen()) {
                    setToggle(false);
                    mPresenter.setNoDisturbance(false);
                } else {
                    setToggle(true);
                    mPresenter.setNoDisturbance(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the join-request list shows fresh member and
        // applicant data.
        mPresenter.initData();
    }

    @OnClick({R.id.ll_disband_team, R.id.ll_quit_team, R.id.rl_apply_for_team, R.id.rl_complain, R.id.tv_clear_records, R.id.tv_load_more_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_quit_team:
                mPresenter.quitTeam();
                break;
            case R.id.ll_disband_team:
                mPresenter.disbandTeam();
                break;
            case R.id.rl_apply_for_team:
                mPresenter.openJoinRequestList();
                break;
            case R.id.rl_complain:
                mPresenter.complain();
                break;
            case R.id.tv_clear_records:
                mPresenter.clearChatRecord();
                break;
            case R.id.tv_load_more_member:
                // Once expanded, isExpanded stays true, so later calls to showLoadMore keep the
                // button hidden.
                adapter.setExpanded(true);
                tvLoadMore.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setToggle(boolean open) {
        if (open) {
            sbNoDisturbance.openSwitch();
        } else {
            sbNoDisturbance.closeSwitch();
        }
    }

    @Override
    public void showJoinRequestCount(int count) {
        // The row is made visible first so that a non-negative count restores a row hidden
        // earlier; a negative count hides the whole row, zero hides only the badge, and a count of
        // 3 shows "3".
        rlApply.setVisibility(View.VISIBLE);
        if (count < 0) {
            rlApply.setVisibility(View.GONE);
        } else if (count == 0) {
            tvApplicantsCount.setVisibility(View.GONE);
        } else if (count > 0) {
            tvApplicantsCount.setVisibility(View.VISIBLE);
            tvApplicantsCount.setText(count + "");
        }

    }

    @Override
    public void showGroupMembers(List<TeamDetailBean.Member> members) {
        // clear plus addAll keeps the instance the adapter holds; assigning a new list would leave
        // the adapter showing stale data.
        userList.clear();
        userList.addAll(members);
        adapter.notifyDataSetChanged();
        showLoadMore();
    }

    /**
     * getItemCount is read after the refresh and reflects the adapter's collapsed limit. For
     * example, if 10 of 23 members are shown, the load-more button appears; so it does for 10
     * members and the owner's remove cell. Once expanded, it stays hidden.
     */
    private void showLoadMore() {
        int cells = userList.size() + (adapter.isShowRemoveMember() ? 1 : 0);
        if (!adapter.isExpanded() && cells > adapter.getItemCount()) {
            tvLoadMore.setVisibility(View.VISIBLE);
        } else {
            tvLoadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRemoveMemberButton(boolean show) {
        // The remove cell changes the total cell count, so the load-more check must be run again.
        adapter.setShowRemoveMember(show);
        showLoadMore();
    }

    @Override
    public void showQuitTeam(boolean show) {
        llQuitTeam.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDisbandTeam(boolean show) {
        llDisbandTeam.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultQuitTeamFinish() {
        // The result code tells the launching chat screen that the user left the group before this
        // screen closes.
        setResult(PriletecChatActivity.RESULT_QUIT_TEAM);
        finish();
    }

    @Override
    public int getShowMorLimit() {
        return adapter.getShowLimit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_management;
    }




}
