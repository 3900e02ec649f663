/*
 * Shows three lists of teams the user can join: teams already applied to, nearby teams and
 * recommended teams. Each list sits in its own RecyclerView inside a container that is hidden when
 * the list is empty. The presenter delivers each list through a show method. The nearby and
 * recommended sections keep the full list but display a shuffled sample of at most four, and their
 * two "other" text views draw a new sample from that kept list without a new request. Tapping any
 * row hands its team to the presenter's openTeamGroup, and the title bar's right button starts
 * search.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseRecyclerViewAdapter;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.TeamAdapter;
import com.priletec.cloudgroup.emecloud.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 加入群组引导页
 */
public class JoinTeamGuideActivity extends MVPBaseActivity<JoinTeamGuidePresenter> implements JoinTeamGuideContract.View {

    @BindView(R.id.rv_applied_team)
    RecyclerView rvAppliedTeams;
    @BindView(R.id.rv_nearby_team)
    RecyclerView rvNearbyTeam;
    @BindView(R.id.rv_recommend_team)
    RecyclerView rvRecommendTeam;
    @BindView(R.id.rl_applied_team)
    RelativeLayout rlAppliedTeams;
    @BindView(R.id.rl_nearby_team)
    RelativeLayout rlNearbyTeam;
    @BindView(R.id.rl_recommend_team)
    RelativeLayout rlRecommendTeam;
    @BindView(R.id.tv_other_nearby_team)
    TextView tvOtherNearbyTeam;
    @BindView(R.id.tv_other_recommend_team)
    TextView tvOtheRecommendTeam;
    @BindView(R.id.ttv_join_team_guide)
    TitleView ttvJoinTeamGuide;
    /**
     * Each adapter is created the first time its show method gets a non-null list and stays null
     * until then; later calls only notify it of changes.
     */
    private TeamAdapter appliedAdapter;
    private TeamAdapter nearbyAdapter;
    private TeamAdapter recAdapter;

    /**
     * These are the full lists as last received; recommendList and nearbyList are the pools that
     * the "other" buttons sample from again.
     */
    private List<TeamDetailBean> recommendList = new ArrayList<>();
    private List<TeamDetailBean> nearbyList = new ArrayList<>();
    private List<TeamDetailBean> appliedList = new ArrayList<>();
    /**
     * These back the recommend and nearby adapters and hold the displayed sample of at most four;
     * they are refilled in place so the same adapter instance stays valid.
     */
    private List<TeamDetailBean> recommendRandomList = new ArrayList<>();
    private List<TeamDetailBean> nearbyRandomList = new ArrayList<>();

    @Override
    protected JoinTeamGuidePresenter createPresenter() {
        return new JoinTeamGuidePresenter(getApplicationContext(),this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_guide;
    }

    @Override
    protected void init() {
        // Binding must come first, because initViews uses the bound RecyclerViews and title view.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Each text view draws a new sample for its section from the full list already loaded; nothing
     * is fetched again.
     */
    @OnClick({R.id.tv_other_nearby_team, R.id.tv_other_recommend_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other_nearby_team:
                newGroupOfNearbyTeam();
                break;
            case R.id.tv_other_recommend_team:
                newGroupOfRecommendTeam();
                break;
        }
    }

    private void initViews() {
        rvAppliedTeams.setLayoutManager(new LinearLayoutManager(this));
        rvNearbyTeam.setLayoutManager(new LinearLayoutManager(this));
        rvRecommendTeam.setLayoutManager(new LinearLayoutManager(this));
        ttvJoinTeamGuide.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClick() {
                mPresenter.search();
            }
        });
    }

    /**
     * A null list leaves the section as it was; an empty list clears it and hides its container.
     * Applied teams are shown in full, with no sampling.
     */
    @Override
    public void showAppliedTeam(List<TeamDetailBean> teams) {
        if (teams == null) {
            return;
        }
        // appliedList is the adapter's backing list, so it is refilled in place rather than
        // replaced.
        appliedList.clear();
        appliedList.addAll(teams);
        if (appliedAdapter == null) {
            appliedAdapter = new TeamAdapter(this, appliedList, mPresenter);
            appliedAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position, Object model) {
                    mPresenter.openTeamGroup((TeamDetailBean) model);
                }
            });
            rvAppliedTeams.setAdapter(appliedAdapter);
        } else {
            appliedAdapter.notifyDataSetChanged();
        }
        if (appliedList.size() == 0)
            rlAppliedTeams.setVisibility(View.GONE);
        else rlAppliedTeams.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility follows the full nearbyList, which is empty exactly when the sample is empty.
     */
    @Override
    public void showNearbyTeam(List<TeamDetailBean> teams) {
        if (teams == null) {
            return;
        }
        nearbyList.clear();
        nearbyList.addAll(teams);
        nearbyRandomList.clear();
        // For example, if 10 teams arrive, nearbyList keeps all 10 in shuffled order and
        // nearbyRandomList gets the first 4 of them.
        nearbyRandomList.addAll(getRandomList(nearbyList, 4));
        if (nearbyAdapter == null) {
            nearbyAdapter = new TeamAdapter(this, nearbyRandomList, mPresenter);
            nearbyAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position, Object model) {
                    mPresenter.openTeamGroup((TeamDetailBean) model);
                }
            });
            rvNearbyTeam.setAdapter(nearbyAdapter);
        } else {
            nearbyAdapter.notifyDataSetChanged();
        }
        if (nearbyList.size() == 0)
            rlNearbyTeam.setVisibility(View.GONE);
        else rlNearbyTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendTeam(List<TeamDetailBean> teams) {
        if (teams == null) {
            return;
        }
        recommendList.clear();
        recommendList.addAll(teams);
        recommendRandomList.clear();
        recommendRandomList.addAll(getRandomList(recommendList, 4));
        if (recAdapter == null) {
            recAdapter = new TeamAdapter(this, recommendRandomList, mPresenter);
            recAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position, Object model) {
                    mPresenter.openTeamGroup((TeamDetailBean) model);
                }
            });
            rvRecommendTeam.setAdapter(recAdapter);
        } else {
            recAdapter.notifyDataSetChanged();
        }
        if (recommendList.size() == 0)
            rlRecommendTeam.setVisibility(View.GONE);
        else rlRecommendTeam.setVisibility(View.VISIBLE);
    }

    /**
     * Shuffles the given list in place, so the caller's pool changes order on every call. It then
     * returns the whole list if it has at most size items, otherwise a subList view of the first
     * size items. Callers copy the result at once with addAll, so the view is not kept. Example: 3
     * teams with size 4 gives all 3 in a new order; 7 teams gives the first 4 after the shuffle.
     */
    private Collection<? extends TeamDetailBean> getRandomList(List<TeamDetailBean> teams, int size) {
        Collections.shuffle(teams);
        if (teams.size() <= size) {
            return teams;
        }
        return teams.subList(0, size);
    }

    /**
     * Passes a copy because showNearbyTeam clears nearbyList before adding the argument's items;
     * passing nearbyList itself would empty the source and leave the section blank.
     */
    @Override
    public void newGroupOfNearbyTeam() {
        showNearbyTeam(new ArrayList<TeamDetailBean>(nearbyList));
    }

    /**
     * A copy is passed for the same reason as in newGroupOfNearbyTeam, since showRecommendTeam
     * clears recommendList first.
     */
    @Override
    public void newGroupOfRecommendTeam() {
        showRecommendTeam(new ArrayList<TeamDetailBean>(recommendList));
    }
    @Override
    public void toast(String message) {
        Utils.toastShort(this,message);
    }

}
