/*
 * Runs the team management page. create pulls groupId, priletecGroupId and groOwner from the
 * launching intent, and every later action reads those fields, so it has to run first. initData
 * loads the member list from the server and keeps it for the member-removal screen. It also
 * compares groOwner with the current user, which decides whether join requests are fetched and
 * which of the disband, quit and remove buttons show. Clearing history, quitting and disbanding
 * each open a confirm dialog whose confirm button runs the matching private task, and quitting
 * also writes to the static removed-reason map on PrileTecEaseChatFragment.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import android.content.Context;
import android.content.Intent;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PrileTecEaseChatFragment;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain.ComplaintCategoryActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request.TeamJoinApplicationsActivity;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

/**
 * Presenter for the team management page. groupId keys local chat state (mute toggle, chat
 * history, removed-reason map), while priletecGroupId is sent with every server request.
 */
public class TeamManagementPresenter extends BasePresenter<TeamManagementContract.View> implements TeamManagementContract.Presenter {

    private String priletecGroupId, groOwner;
    private String groupId;
    /**
     * Cleared and refilled from each successful member reply in initData, so it stays empty until
     * that reply arrives; removeMember refuses to open the removal screen while it is empty.
     */
    private ArrayList<TeamDetailBean.Member> list = new ArrayList<>();
    /**
     * Starts empty and is replaced outright by the server list in showOwnerOptions, so it only
     * fills for the owner; for other users openJoinRequestList sends an empty array.
     */
    private List<TeamDetailBean.Member> requestList = new ArrayList<>();

    private final TeamManagementModel model = new TeamManagementModel();

    public TeamManagementPresenter(Context context, TeamManagementContract.View view) {
        super(context, view);
    }

    @Override
    public void start() {

    }

    @Override
    public void create() {
        // Only groupId is checked below; priletecGroupId and groOwner may be null and are passed
        // on as they are.
        groupId = getAttachedView().getIntent().getStringExtra("groupId");
        priletecGroupId = getAttachedView().getIntent().getStringExtra("priletecGroupId");
        groOwner = getAttachedView().getIntent().getStringExtra("groOwner");
        // An empty or missing groupId ends the page here, because the mute toggle, chat history
        // and removed-reason map are all keyed by it.
        if (StringUtils.isEmpty(groupId)) {
            getAttachedView().toast("获取群详情失败");
            getAttachedView().finish();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setNoDisturbance(boolean noDisturbance) {
        // Writes the mute flag locally under groupId; no server request is made for it.
        model.setNoDisturbance(getContext(), groupId, noDisturbance);
    }

    @Override
    public void complain() {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("priletecGroupId", priletecGroupId);
        getAttachedView().startActivity(intent, ComplaintCategoryActivity.class);
    }

    @Override
    public void removeMember() {
        Intent intent = new Intent();
        // Guards against opening the removal screen before initData has filled the member list,
        // for example when the button is tapped while the list is still loading.
        if (StringUtils.isEmpty(groupId) || this.list == null || this.list.size() == 0) {
            getAttachedView().toast("未获取到群成员信息");
            return;
        }
        intent.putExtra("priletecGroupId", priletecGroupId);
        // Sent as a Member[] array because TeamMemberRemoveActivity reads the "list" extra back
        // with a cast to Member[].
        intent.putExtra("list", (Serializable) this.list.toArray(new TeamDetailBean.Member[0]));
        getAttachedView().startActivity(intent, TeamMemberRemoveActivity.class);
    }

    @Override
    public void clearChatRecord() {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("清理聊天记录").setMessage("确定要清理聊天记录吗?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // clearChatRecordTask runs synchronously, so the result toast is queued before the
                // dialog closes.
                clearChatRecordTask();
                dialog.dismiss();
            }
        }).show();
    }

    private void clearChatRecordTask() {
        // The model returns a boolean; false gives the failure toast and nothing is retried.
        if (model.clearChatRecord(groupId)) {
            getAttachedView().toast("清理成功");
        } else {
            getAttachedView().toast("清理失败");
        }
    }

    @Override
    public void quitTeam() {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("退出队伍").setMessage("确定要退出队伍吗?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                quitTeamTask();
            }
        }).show();
    }

    private void quitTeamTask() {
        // The entry is set before the request is sent and is removed again on a non-200 reply, an
        // exception or a network error.
        PrileTecEaseChatFragment.userRemovedReasonMap.put(groupId, true);
        model.quitTeam(priletecGroupId).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder())).subscribe(new SimpleObserver<MetaBaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The spinner shown here is hidden in onError or onComplete; onNext leaves it up.
                getAttachedView().showLoading("");
            }

            @Override
            public void onNext(MetaBaseBean metaBaseBean) {
                try {
                    // A reply with a null meta or code throws on intValue and lands in the catch
                    // branch. It is then treated like a failed quit: a toast, and the map entry is
                    // removed.
                    if (metaBaseBean.meta.code.intValue() == 200) {
                        getAttachedView().toast("退出成功");
                        // On success the removed-reason entry is left in place, so it still marks
                        // this group after the page closes.
                        getAttachedView().resultQuitTeamFinish();
                    } else {
                        getAttachedView().toast(metaBaseBean.meta.msg);
                        PrileTecEaseChatFragment.userRemovedReasonMap.remove(groupId);
                    }
                } catch (Exception e) {
                    App.toast("退出失败");
                    PrileTecEaseChatFragment.userRemovedReasonMap.remove(groupId);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                App.toast("退出失败");
                getAttachedView().hideLoading();
                // Undoes the entry set before the request, so a network failure does not leave the
                // group marked as quit.
                PrileTecEaseChatFragment.userRemovedReasonMap.remove(groupId);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getAttachedView().hideLoading();
            }
        });
    }

    @Override
    public void disbandTeam() {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle("解散队伍").setMessage("确定要解散队伍吗?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                disbandTeamTask();
            }
        }).show();
    }

    private void disbandTeamTask() {
        // Unlike quitTeamTask, disbanding touches no removed-reason entry, and the spinner is
        // hidden inside onNext and onError rather than in onComplete.
        model.disbandTeam(priletecGroupId).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder())).subscribe(new SimpleObserver<MetaBaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                getAttachedView().showLoading("");
            }

            @Override
            public void onNext(MetaBaseBean result) {
                try {
                    getAttachedView().hideLoading();
                    // A null meta or code throws here and is caught below, so it shows the failure
                    // toast instead of crashing.
                    if (result.meta.code.intValue() == 200) {
                        getAttachedView().toast("解散成功");
                        getAttachedView().resultQuitTeamFinish();
                    } else {
                        getAttachedView().toast(result.meta.msg);
                    }
                } catch (Exception e) {
                    getAttachedView().toast("解散失败");
                    getAttachedView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getAttachedView().toast("解散失败");
                getAttachedView().hideLoading();
            }
        });
    }

    @Override
    public void initData() {
        // Hidden in onComplete; if the request errors, the page is closed instead.
        getAttachedView().showLoading("正在加载群信息");
        model.getGroupDetail(priletecGroupId).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder())).subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>>() {
            @Override
            public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>> metaBaseBean) {
                try {
                    list.clear();
                    // A null data or data.data throws here; the catch closes the page rather than
                    // showing an empty member list.
                    list.addAll(metaBaseBean.data.data);
                    // The numeric user id is turned into a string before comparing: user 42 gives
                    // "42", which matches a groOwner of "42". A null groOwner never matches, so
                    // that user gets the non-owner buttons.
                    boolean self = (App.getCurrentUserId() + "").equals(groOwner);
                    showOwnerOptions(self, priletecGroupId);
                    getAttachedView().showGroupMembers(list);
                } catch (Exception e) {
                    getAttachedView().toast("获取群聊信息失败,请重试");
                    getAttachedView().finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getAttachedView().toast("获取群聊信息失败");
                getAttachedView().finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getAttachedView().hideLoading();
            }
        });

        // Runs right after the request is subscribed, not after its reply, because the mute state
        // comes from local storage keyed by groupId.
        getAttachedView().setToggle(model.getNoDisturbance(getContext(), groupId));
    }

    @Override
    public void openJoinRequestList() {
        // Defaults to an empty array, so the "requestList" extra is never null for the next
        // screen.
        TeamDetailBean.Member[] list = new TeamDetailBean.Member[0];
        if (requestList != null && requestList.size() > 0) {
            list = requestList.toArray(new TeamDetailBean.Member[requestList.size()]);
        }
        Intent intent = new Intent();
        intent.putExtra("requestList", list);
        getAttachedView().startActivity(intent, TeamJoinApplicationsActivity.class);
    }

    /**
     * Button visibility for an owner is set only after the join-request call ends, in onComplete
     * or onError, so the owner buttons stay unset while it is in flight. For a non-owner they are
     * set at once.
     */
    private void showOwnerOptions(boolean self, String priletecGroupId) {
        if (self) {
            model.getJoinRequestCount(priletecGroupId).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder())).subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>>() {
                @Override
                public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>> metaBaseBean) {
                    try {
                        if (metaBaseBean.meta.code.intValue() == 200) {
                            // The server list replaces requestList by reference; a null list
                            // throws on size() and falls into the catch, which shows a count of 0.
                            requestList = metaBaseBean.data.data;
                            getAttachedView().showJoinRequestCount(requestList.size());
                        } else {
                            getAttachedView().toast(metaBaseBean.meta.msg);
                            getAttachedView().showJoinRequestCount(0);
                        }
                    } catch (Exception e) {
                        getAttachedView().toast("获取申请入队人列表失败");
                        getAttachedView().showJoinRequestCount(0);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    getAttachedView().toast("获取申请入队人列表失败");
                    getAttachedView().showJoinRequestCount(0);
                    // The owner buttons are also set on error, so a failed join-request fetch
                    // still leaves disband and remove visible.
                    getAttachedView().showDisbandTeam(true);
                    getAttachedView().showQuitTeam(false);
                    getAttachedView().showRemoveMemberButton(true);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    getAttachedView().showDisbandTeam(true);
                    getAttachedView().showQuitTeam(false);
                    getAttachedView().showRemoveMemberButton(true);
                }
            });
        } else {
            getAttachedView().showDisbandTeam(false);
            getAttachedView().showQuitTeam(true);
            getAttachedView().showRemoveMemberButton(false);
        }
    }

}
