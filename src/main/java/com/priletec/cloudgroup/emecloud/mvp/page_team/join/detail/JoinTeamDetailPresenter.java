/*
 * Drives the join-team detail page. On create it reads a status code from the launch intent, which
 * decides between the apply layout and a status message. It then loads the team whose id arrives
 * as the "groupId" extra and pushes name, slogan, avatar and location to the view. That id is kept
 * so a later apply() can send the join request for the current user. The static openTeamGroup runs
 * before this page exists: it asks the server for the user's join status and launches either this
 * page, with the status extra set, or the team chat.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail;

import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.MVPSimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;

import utils.StringUtils;

public class JoinTeamDetailPresenter extends BasePresenter<JoinTeamDetailContract.View>
        implements JoinTeamDetailContract.Presenter {

    /**
     * Intent extra key read in create() and written by openTeamGroup, so both sides must use this
     * same key.
     */
    public static final String TAG_STATUS = "status";
    public static final int STATUS_TYPE_CREATED_TEAM = 6; // 已经创建团队
    public static final int STATUS_TYPE_CREATE_TEAM_REVIEWING = 96; // 创建团队正在审核中
    public static final int STATUS_TYPE_JOIN_APPLIED = 59; // 已经申请 该团队，正在审核中
    public static final int STATUS_TYPE_JOIN = 39; // 正常加入

    /**
     * Captured in create() before initTeamDetail() reads the "groupId" extra from it.
     */
    private Intent intent;

    private final TeamDetailModel model;
    /**
     * Team id taken from the "groupId" extra; it is null until initTeamDetail() runs, and apply()
     * sends whatever it holds.
     */
    private String groupId;

    public JoinTeamDetailPresenter(Context context, JoinTeamDetailContract.View view) {
        super(context, view);
        this.model = new TeamDetailModel();
    }

    @Override
    public void create() {
        this.intent = getAttachedView().getStartIntent();
        // A missing status extra falls back to STATUS_TYPE_JOIN, so a plain launch shows the apply
        // layout. A value outside the four constants shows neither section but still loads the
        // detail.
        int status = intent.getIntExtra(TAG_STATUS, STATUS_TYPE_JOIN);
        switch (status) {
            case STATUS_TYPE_JOIN:
                getAttachedView().showApplyDialog(true);
                break;
            case STATUS_TYPE_JOIN_APPLIED:
                // Both waiting states reuse the same wait-for-review hint; only the main message
                // differs.
                getAttachedView().showStatusSection(true, getContext().getString(R.string.you_have_applied_this_team), getContext().getString(R.string.please_wait_for_review));
                break;
            case STATUS_TYPE_CREATED_TEAM:
                getAttachedView().showStatusSection(true, getContext().getString(R.string.you_had_created_a_team), getContext().getString(R.string.can_not_create_another_team));
                break;
            case STATUS_TYPE_CREATE_TEAM_REVIEWING:
                getAttachedView().showStatusSection(true, getContext().getString(R.string.you_have_applied_for_creating_team), getContext().getString(R.string.please_wait_for_review));
                break;
            default:
                break;
        }


        // Runs for every status, so the team detail is shown whether or not the user can apply.
        initTeamDetail();
    }

    private void initTeamDetail() {
        this.groupId = intent.getStringExtra("groupId");
        getAttachedView().showLoading("");
        // A stream error goes to MVPSimpleObserver, which is built with the view and a fallback
        // message; a delivered response is handled in onNext below.
        model.getTeamDetail(groupId)
                .compose(RetrofitFactory
                        .normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean<SingleDataBean<TeamDetailBean>>>(getAttachedView(), "加载队伍详情失败") {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<TeamDetailBean>> teamDetailMeta) {
                        // Any exception here, such as a null meta or data in the response, becomes
                        // the same fixed toast instead of escaping the observer.
                        try {
                            // Only code 200 counts as success; any other code shows the server's
                            // own message.
                            if (teamDetailMeta.meta.code == 200) {
                                setDetails(teamDetailMeta.data.data);
                            } else {
                                getAttachedView().toast(teamDetailMeta.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("加载队伍详情失败");
                        }
                    }
                });
    }

    /**
     * Each text field is pushed only when non-empty, so for a missing name, slogan or avatar the
     * view keeps its current content.
     */
    private void setDetails(TeamDetailBean data) {
        if (!StringUtils.isEmpty(data.getGroName())) {
            getAttachedView().showTeamName(data.getGroName());
        }

        if (!StringUtils.isEmpty(data.getManifesto())) {
            getAttachedView().showTeamSlogan(data.getManifesto());
        }

        if (!StringUtils.isEmpty(data.getGroupImg())) {
            getAttachedView().showTeamAvatar(data.getGroupImg());
        }

        // Both coordinates must be below 1000 for the map point to show. For example, 23.1 and
        // 113.3 pass, while a value of 1000 or more on either skips showLocation. getGrolocatLa is
        // passed as the LatLng latitude and getGrolocatLo as the longitude.
        if (data.getGrolocatLo() < 1000 && data.getGrolocatLa() < 1000) {
            getAttachedView().showLocation(new LatLng(data.getGrolocatLa(), data.getGrolocatLo()));
        }
    }

    @Override
    public void apply() {
        // Sends the groupId saved by initTeamDetail together with the current user id, which is
        // made into a string by concatenation.
        model.applyTeamRequest(this.groupId, App.getCurrentUserId() + "", "").compose(RetrofitFactory
                .normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean>(getAttachedView(), "申请加入失败") {
                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                getAttachedView().toast("提交申请成功");
                                // The page ends only here; any other code or an exception leaves
                                // it open so the user can press apply again.
                                getAttachedView().finish();
                            } else {
                                getAttachedView().toast(metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("申请加入失败");
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        // Delegates to the view, which in TeamDetailActivity simply finishes the activity.
        getAttachedView().close();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Asks the server whether the current user belongs to the given team and routes accordingly.
     * It reports to the passed-in view rather than to a presenter instance, so any page can call
     * it.
     */
    public static void openTeamGroup(TeamDetailBean teamDetailBean, IBaseView view) {
        TeamDetailModel.getJoinTeamStatus(teamDetailBean.getId() + "", App.getCurrentUserId() + "")
                .compose(RetrofitFactory
                        .normalTrans(view.getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean<SingleDataBean<Integer>>>(view, "获取加入状态失败") {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<Integer>> singleDataBeanMetaBaseBean) {
                        try {
                            Intent intent = new Intent();
                            // Routes by meta code: 200 branches on the returned integer, 401 sends
                            // the user to the apply page, and any other code shows the server
                            // message.
                            switch (singleDataBeanMetaBaseBean.meta.code) {
                                case 200:
                                    // Unboxes the Integer payload; a null payload throws and is
                                    // reported by the catch below. Values other than 0, 1 and 2
                                    // start nothing.
                                    if (singleDataBeanMetaBaseBean.data.data == 0) {
                                        intent.putExtra(JoinTeamDetailPresenter.TAG_STATUS, STATUS_TYPE_JOIN_APPLIED ); // 已经申请正在审核中
                                        intent.putExtra("groupId", teamDetailBean.getId() + "");
                                        view.startActivity(intent, TeamDetailActivity.class);
                                    }
                                    if (singleDataBeanMetaBaseBean.data.data == 1) {
                                        // The chat page gets getGroupId() as "groupId" and getId()
                                        // as "priletecGroupId". The detail page gets getId() as
                                        // "groupId".
                                        intent.putExtra("groOwner", teamDetailBean.getGroOwner());
                                        intent.putExtra("groupId", teamDetailBean.getGroupId());
                                        intent.putExtra("groupName", teamDetailBean.getGroName());
                                        intent.putExtra("priletecGroupId", teamDetailBean.getId() + "");
                                        view.startActivity(intent, PriletecChatActivity.class);
                                    }
                                    if (singleDataBeanMetaBaseBean.data.data == 2) {
                                        // Status 2 and a 401 reply both open the detail page in
                                        // apply mode with identical extras.
                                        intent.putExtra(JoinTeamDetailPresenter.TAG_STATUS, STATUS_TYPE_JOIN);  // 需要申请加入
                                        intent.putExtra("groupId", teamDetailBean.getId() + "");
                                        view.startActivity(intent, TeamDetailActivity.class);
                                    }
                                    break;
                                case 401:
                                    intent.putExtra(JoinTeamDetailPresenter.TAG_STATUS, STATUS_TYPE_JOIN);
                                    intent.putExtra("groupId", teamDetailBean.getId() + "");
                                    view.startActivity(intent, TeamDetailActivity.class);
                                    break;
                                default:
                                    view.toast(singleDataBeanMetaBaseBean.meta.msg);
                            }

                        } catch (Exception e) {
                            view.toast("获取加入状态失败");
                        }
                    }
                });
    }
}
