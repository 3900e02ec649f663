/*
 * Presenter for the team tab. start fetches the current user's teams and passes them to the
 * fragment, openTeam hands a team to the shared team-opening logic, and createTeam asks the server
 * whether the user has already created a team before choosing the next screen. Both requests go
 * through normalTrans bound to the fragment's lifecycle, and failures are shown as toasts.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.my_team;

import android.content.Context;
import android.content.Intent;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.MVPSimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.page_team.create.CreateTeamStepOneActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.JoinTeamDetailPresenter;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.TeamDetailActivity;

import java.util.List;

/**
 * 团队页: 加载我的小队, 打开小队, 创建前查询自己创建小队的状态
 */
public class MyTeamPresenter extends BasePresenter<MyTeamFragment> {

    public MyTeamPresenter(Context context, MyTeamFragment view) {
        super(context, view);
    }

    @Override
    public void create() {
    }

    /**
     * 每次回到页面都重新加载
     */
    @Override
    public void start() {
        // The numeric user id becomes text by concatenation with an empty string, and the request
        // stops with the fragment's lifecycle.
        RetrofitFactory.getInstance().API().getMyTeams(App.getCurrentUserId() + "")
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>>(getAttachedView(), "获取我的小队失败") {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean>>> bean) {
                        if (bean.meta.code == 200) {
                            getAttachedView().showTeams(bean.data.data);
                        } else {
                            getAttachedView().toast(bean.meta.msg);
                        }
                    }
                });
    }

    public void openTeam(TeamDetailBean team) {
        JoinTeamDetailPresenter.openTeamGroup(team, getAttachedView());
    }

    /**
     * 已创建过小队(审核中或已通过)的用户看到自己的小队, 其他用户去创建
     */
    public void createTeam() {
        RetrofitFactory.getInstance().API().findByUserIdCreateGroupStatus(App.getCurrentUserId() + "")
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean<SingleDataBean<SingleDataBean.createTeamStatus>>>(getAttachedView(), "获取创建状态失败") {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<SingleDataBean.createTeamStatus>> bean) {
                        // There are three outcomes. A code other than 200 shows the server
                        // message. No record means the user has no team yet, so the first creation
                        // step opens. Otherwise the detail screen opens for that team's id.
                        if (bean.meta.code != 200) {
                            getAttachedView().toast(bean.meta.msg);
                        } else if (bean.data.data == null) {
                            getAttachedView().startActivity(new Intent(), CreateTeamStepOneActivity.class);
                        } else {
                            // auditStatus 1 opens the team as created. Any other value, such as 0,
                            // opens it as still under review.
                            Intent intent = new Intent().putExtra("groupId", bean.data.data.id + "")
                                    .putExtra(JoinTeamDetailPresenter.TAG_STATUS, bean.data.data.auditStatus == 1
                                            ? JoinTeamDetailPresenter.STATUS_TYPE_CREATED_TEAM : JoinTeamDetailPresenter.STATUS_TYPE_CREATE_TEAM_REVIEWING);
                            getAttachedView().startActivity(intent, TeamDetailActivity.class);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
    }
}
