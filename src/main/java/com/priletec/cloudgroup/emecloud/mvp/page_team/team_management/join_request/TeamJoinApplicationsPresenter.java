/*
 * Owns the list of pending join requests for the screen and drives every decision on it. create()
 * copies the Member array from the launching Intent's "requestList" extra into memberList and
 * shows it. A single accept or decline sends one id; on a 200 reply code the matching entry is
 * removed by request id and the view redrawn, otherwise the server's msg is toasted. The batch
 * actions send every id still in memberList and close the screen on 200. Each request is composed
 * with the view's lifecycle binder, and its observer is given "操作失败" as failure text.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request;

import android.content.Context;

import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.MVPSimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamJoinApplicationsPresenter extends BasePresenter<TeamJoinApplicationsContract.View> implements TeamJoinApplicationsContract.Presenter {
    private final TeamJoinApplicationsModel model;
    /**
     * Passed to the view on every refresh. Only create() adds to it, and only the single-action
     * callbacks remove from it.
     */
    private List<TeamDetailBean.Member> memberList = new ArrayList<>();

    public TeamJoinApplicationsPresenter(Context context, TeamJoinApplicationsContract.View view) {
        super(context, view);
        model = new TeamJoinApplicationsModel();
    }

    @Override
    public void create() {
        // The extra must hold a Member array, or this cast throws ClassCastException.
        TeamDetailBean.Member[] requestList = (TeamDetailBean.Member[]) getAttachedView().getIntent().getSerializableExtra("requestList");
        // Read once, so handled requests do not come back when the screen starts again.
        memberList.addAll(Arrays.asList(requestList));
        getAttachedView().showApplications(memberList);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void accept(String id) {
        model.accept(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean>(getAttachedView(), "操作失败") {

                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        // Removal waits for a 200 reply, so a failed call leaves the row in place
                        // for another try.
                        if (metaBaseBean.meta.code.intValue() == 200) {
                            // The position is looked up by id when the reply arrives, not at tap
                            // time, because earlier removals may have shifted the rows. Example:
                            // with [a, b, c], accept("b") succeeds, position 1 is removed, and [a,
                            // c] is shown.
                            int position = getPositionFromRequestId(id);
                            if (position < 0) {     // 审核id对不上
                                return;
                            }
                            memberList.remove(position);
                            getAttachedView().showApplications(memberList);
                        } else {
                            getAttachedView().toast(metaBaseBean.meta.msg);
                        }
                    }
                });
    }

    /**
     * 从审核的id，获取审核条目的位置
     */
    private int getPositionFromRequestId(String requestId) {
        // A linear scan returns the first match, and a null id or an absent one gives -1. With
        // duplicate request ids, only the first entry is ever found.
        for (int index = 0; index < memberList.size(); index++) {
            if (requestId != null && requestId.equals(memberList.get(index).getRequestId())) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void acceptAll() {
        // Taken from memberList at tap time, so rows already handled singly are not sent again; an
        // empty list is still sent.
        List<String> requestIdList = getRequestIdList();
        model.acceptAll(requestIdList)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean>(getAttachedView(), "操作失败") {

                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        if (metaBaseBean.meta.code.intValue() == 200) {
                            // On success the whole screen closes instead of clearing the list.
                            getAttachedView().finish();
                        } else {
                            getAttachedView().toast(metaBaseBean.meta.msg);
                        }
                    }
                });
    }

    /**
     * 获取全部审核的requestId
     */
    private List<String> getRequestIdList() {
        List<String> requestIdList = new ArrayList<>();
        for (TeamDetailBean.Member member : memberList) {
            // One id per member, in list order.
            requestIdList.add(member.getRequestId());
        }
        return requestIdList;
    }

    @Override
    public void decline(String id) {
        model.decline(id)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean>(getAttachedView(), "操作失败") {

                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        if (metaBaseBean.meta.code.intValue() == 200) {
                            // Unlike accept, the removal and redraw are guarded, so an exception
                            // there becomes a "操作失败" toast.
                            try {
                                int position = getPositionFromRequestId(id);
                                if (position < 0) {     // 审核id对不上
                                    return;
                                }
                                memberList.remove(position);
                                getAttachedView().showApplications(memberList);
                            } catch (Exception e) {
                                getAttachedView().toast("操作失败");
                            }
                        } else {
                            getAttachedView().toast(metaBaseBean.meta.msg);
                        }
                    }
                });
    }

    @Override
    public void declineAll() {
        // This is the same id list as acceptAll, and the model sends it with the decline code.
        List<String> requestIdList = getRequestIdList();
        model.declineAll(requestIdList)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new MVPSimpleObserver<MetaBaseBean>(getAttachedView(), "操作失败") {
                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        // The guard also covers a null meta or code in the reply, which then
                        // toasts "操作失败" instead of throwing.
                        try {
                            if (metaBaseBean.meta.code.intValue() == 200) {
                                getAttachedView().finish();
                            } else {
                                getAttachedView().toast(metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("操作失败");
                        }
                    }
                });
    }
}
