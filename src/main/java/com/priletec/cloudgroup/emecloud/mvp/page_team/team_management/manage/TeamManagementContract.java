/*
 * Declares the three roles of the team-management screen. View is what the presenter calls to
 * render state, Presenter is what the activity calls on user actions, and Model supplies data.
 * Network-backed Model calls return Observables that emit only when subscribed; clearing chat
 * records and the mute setting answer synchronously.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import android.content.Context;
import android.content.Intent;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import io.reactivex.Observable;

import java.util.List;

public interface TeamManagementContract {
    interface View extends IBaseView {
        void setToggle(boolean open);

        void showJoinRequestCount(int count);

        void showGroupMembers(List<TeamDetailBean.Member> members);

        void showRemoveMemberButton(boolean show);

        void showQuitTeam(boolean show);

        void showDisbandTeam(boolean show);

        void resultQuitTeamFinish();

        /**
         * Returns how many members the collapsed list shows.
         */
        int getShowMorLimit();

        /**
         * Activity already has a public getIntent, so the activity meets this without an override,
         * and the presenter can read launch extras through the View.
         */
        Intent getIntent();

    }

    interface Presenter extends IBasePresenter {
        void initData();

        void removeMember();

        void clearChatRecord();

        void setNoDisturbance(boolean isMessageBlocked);

        void openJoinRequestList();

        void complain();

        void quitTeam();

        void disbandTeam();
    }

    interface Model extends IBaseModel {
        Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>> getGroupDetail(String groupId);

        /**
         * Returns whether a local conversation existed to clear.
         */
        boolean clearChatRecord(String groupId);

        Observable<MetaBaseBean> quitTeam(String groupId);

        Observable<MetaBaseBean> disbandTeam(String groupId);

        /**
         * Emits the group's message-blocked flag, or an error if the lookup fails.
         */
        Observable<Boolean> isBlocked(String groupId);

        void blockGroupMessage(boolean enable, String groupId);

        Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>> getJoinRequestCount(String groupId);

        /**
         * 设置当前用户是否屏蔽消息
         */
        void setNoDisturbance(Context context, String groupId, boolean enable);

        /**
         * 获取当前用户是否屏蔽消息
         */
        boolean getNoDisturbance(Context context, String groupId);
    }
}
