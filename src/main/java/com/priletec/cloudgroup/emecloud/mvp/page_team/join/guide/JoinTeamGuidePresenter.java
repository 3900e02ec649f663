/*
 * Loads the guide's three lists when started and pushes each one into the view; it also handles
 * row taps and the search button. start fires the applied, nearby and recommended requests one
 * after another without waiting, so responses may arrive in any order and each updates only its
 * own section. Every response is unpacked the same way: code 200 passes data.data to the matching
 * show method, and other codes toast the server message except for a code that request skips. A
 * transport error, or an exception while unpacking, toasts a fixed failure message.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide;

import android.content.Context;
import android.content.Intent;

import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.JoinTeamDetailPresenter;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.search.JoinTeamSearchActivity;

import java.util.List;

public class JoinTeamGuidePresenter extends BasePresenter<JoinTeamGuideContract.View> implements JoinTeamGuideContract.Presenter {

    private JoinTeamGuideModel model;
    public JoinTeamGuidePresenter(Context context, JoinTeamGuideContract.View mView) {
        super(context, mView);
        // The model is created here and used by the request methods; destroy sets it to null.
        model = new JoinTeamGuideModel();
    }

    @Override
    public void start() {
        //获取已申请的群
        getAppliedTeam();
        //获取附近的群
        getNearbyTeam();
        //推荐群
        getRecommendTeam();
    }

    /**
     * Code 400 is skipped without a message, and any other code that isn't 200 toasts meta.msg. A
     * null meta or data throws inside the try and is caught, so the user sees the fixed failure
     * toast instead of a crash. For example, code 400 shows nothing and code 500 shows the server
     * text.
     */
    private void getRecommendTeam() {
        model.getRecommendTeam()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean>>> bean) {
                        try {
                            if (bean.meta.code == 200) {
                                getAttachedView().showRecommendTeam(bean.data.data);
                            } else if (bean.meta.code != 400) {
                                getAttachedView().toast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取推荐队伍失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs before the failure toast.
                        super.onError(e);
                        getAttachedView().toast("获取推荐队伍失败");
                    }
                });
    }

    /**
     * Unlike the other two requests, this one toasts the server message for every code other than
     * 200.
     */
    private void getNearbyTeam() {
        model.getNearbyTeam()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean>>> bean) {
                        try {
                            if (bean.meta.code == 200) {
                                getAttachedView().showNearbyTeam(bean.data.data);
                            } else {
                                getAttachedView().toast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取附近队伍失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("获取附近队伍失败");
                    }
                });
    }

    /**
     * Here code 401 is the one skipped without a message; other codes besides 200 toast meta.msg.
     */
    private void getAppliedTeam() {
        model.getAppliedTeam()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean>>> bean) {
                        try {
                            if (bean.meta.code == 200) {
                                getAttachedView().showAppliedTeam(bean.data.data);
                            } else if (bean.meta.code != 401) {
                                getAttachedView().toast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取已申请队伍失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("获取已申请队伍失败");
                    }
                });
    }

    @Override
    public void destroy() {
        model = null;
    }

    @Override
    public void openTeamGroup(TeamDetailBean bean) {
        // Opening a team is delegated to JoinTeamDetailPresenter's static openTeamGroup, which
        // gets the tapped team and this view.
        JoinTeamDetailPresenter.openTeamGroup(bean, getAttachedView());
    }

    @Override
    public void search() {
        // Navigation goes through the view's startActivity, with an empty Intent and the search
        // activity's class.
        getAttachedView().startActivity(new Intent(), JoinTeamSearchActivity.class);
    }

    @Override
    public void create() {
    }
}
