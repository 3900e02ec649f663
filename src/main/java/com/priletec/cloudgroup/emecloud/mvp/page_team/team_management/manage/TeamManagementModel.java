/*
 * Implements the Model by mixing three sources. REST calls through RetrofitFactory handle members,
 * applicants, quitting and disbanding. EMClient's local chat state handles clearing a conversation
 * and reading the group block flag. EaseSharedUtils preferences hold the per-user mute choice. The
 * Observables returned here do no work until someone subscribes. Mute is stored as the inverse of
 * a message-ring flag, keyed by the current user and the group.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class TeamManagementModel implements TeamManagementContract.Model {

    @Override
    public Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>> getGroupDetail(final String groupId) {
        return RetrofitFactory.getInstance().API().groupMembers(groupId);
    }

    @Override
    public boolean clearChatRecord(String groupId) {
        // When no local group conversation exists, nothing is cleared and false is returned so the
        // caller can tell.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
            return true;
        }
        return false;
    }

    @Override
    public Observable<MetaBaseBean> quitTeam(String groupId) {
        // Quitting reuses the endpoint that removes users from a group, passing the current user's
        // id as a string.
        return RetrofitFactory.getInstance().API().removeSingleUsersFromGroup(groupId, "" + App.getCurrentUserId(), "2");
    }

    @Override
    public Observable<MetaBaseBean> disbandTeam(String groupId) {
        return RetrofitFactory.getInstance().API().disbandGroup(groupId);
    }

    @Override
    public Observable<Boolean> isBlocked(final String groupId) {
        // Observable.create defers the group lookup until subscription; a lookup failure,
        // including a null group, is caught and delivered as onError instead of being thrown.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                    e.onNext(group.isMsgBlocked());
                } catch (Exception ex) {
                    e.onError(ex);
                }

            }
        });
    }

    @Override
    public void blockGroupMessage(boolean isChecked, String groupId) {


    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>> getJoinRequestCount(String groupId) {
        return RetrofitFactory.getInstance().API().getAppliedToJoinUsers(groupId);
    }

    /**
     * 设置当前用户是否屏蔽消息
     */
    @Override
    public void setNoDisturbance(Context context, String objectId, boolean enable) {
        if (objectId == null) return;
        // enable=true stores the ring as off, so muting turns the ring flag false for this user
        // and group; a null id is ignored.
        EaseSharedUtils.setEnableMsgRing(context, EMClient.getInstance().getCurrentUser(), objectId, !enable);
    }

    /**
     * 获取当前用户是否屏蔽消息
     */
    @Override
    public boolean getNoDisturbance(Context context, String objectId) {
        if (objectId == null) return false;
        // Inverts the stored ring flag again, so a group whose ring is off reads as muted; a null
        // id reads as not muted.
        return !EaseSharedUtils.isEnableMsgRing(context, EMClient.getInstance().getCurrentUser(), objectId);
    }

    @Override
    public void onDestroy() {

    }

}
