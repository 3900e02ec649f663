/*
 * Drives the team search screen. On start it fetches active teams for the tag panel. search builds
 * a request stream bound to the view's lifecycle, adds loading, error and panel side effects, and
 * maps each response to a plain list that the activity subscribes to. Opening a team is handed to
 * JoinTeamDetailPresenter, and cancel only clears the view's keyword box.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.search;

import android.content.Context;

import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.JoinTeamDetailPresenter;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class JoinTeamSearchPresenter extends BasePresenter<JoinTeamSearchContract.View> implements JoinTeamSearchContract.Presenter {

    /**
     * One model per presenter, created with the presenter.
     */
    private JoinTeamSearchContract.Model model = new JoinTeamSearchModel();

    public JoinTeamSearchPresenter(Context context, JoinTeamSearchContract.View joinSearchView) {
        super(context, joinSearchView);
    }

    @Override
    public void start() {
        getActiveTeams();
    }

    @Override
    public void create() {

    }

    private void getActiveTeams() {
        // The request is composed with normalTrans built from the view's lifecycle binder.
        model.getActiveTeam().compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>> teamDetailBeanMetaBaseBean) {
                        try {
                            // Only code 200 fills the tags; any other code, or a missing data
                            // layer that throws, gives the same failure toast.
                            if (teamDetailBeanMetaBaseBean.meta.code == 200) {
                                getAttachedView().showActiveTeams(teamDetailBeanMetaBaseBean.data.data.getRecords());
                            } else {
                                getAttachedView().toast("获取活跃的队伍失败");
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取活跃的队伍失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the user sees the failure toast.
                        super.onError(e);
                        getAttachedView().toast("获取活跃的队伍失败");
                    }
                })
        ;
    }

    @Override
    public void openTeamGroup(TeamDetailBean team) {
        JoinTeamDetailPresenter.openTeamGroup(team, getAttachedView());
    }

    @Override
    public Observable<List> search(String keyword, String pageNum, String pageSize) {

        // Loading is shown only for the first page, yet hideLoading runs for every page in both
        // the error and the complete handlers.
        if ("1".equals(pageNum)) {
            getAttachedView().showLoading("");
        }
        return model.getSearchResult(keyword, pageNum, pageSize)
                .compose(RetrofitFactory.
                        normalTrans(getAttachedView().getLifecycleBinder()))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getAttachedView().toast("获取搜索结果失败 ");
                        // On error the active-team panel replaces the result list.
                        getAttachedView().showNoResult();
                        getAttachedView().hideLoading();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getAttachedView().hideLoading();
                    }
                })
                .map(new Function<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>, List>() {
                    @Override
                    public List apply(MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>> singleDataBeanMetaBaseBean) throws Exception {
                        List teams = null;
                        try {
                            // Unwraps three layers; if one is null the exception skips
                            // showSearchResult and a toast is shown instead.
                            teams = singleDataBeanMetaBaseBean.data.data.getRecords();
                            getAttachedView().showSearchResult();
                        } catch (Exception e) {
                            getAttachedView().toast("获取搜索结果失败");
                        }
                        // Never returns null: a failed unwrap or null records becomes an empty
                        // list, so a response without data gives [] and the activity clears its
                        // rows.
                        return teams == null ? new ArrayList() : teams;
                    }
                });
    }

    @Override
    public void cancel() {
        // Only clears the box; which panel is visible stays as it was.
        getAttachedView().clearSearchBox();
    }

    @Override
    public void destroy() {

    }
}
