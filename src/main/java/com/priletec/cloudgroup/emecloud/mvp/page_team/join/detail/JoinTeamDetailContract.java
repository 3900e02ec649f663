/*
 * Defines the three roles of the join-team detail page. The model fetches a team's detail and
 * sends a join request as RxJava observables. The presenter turns those results and the launch
 * intent into calls on the view. The view renders them and exposes the user's apply and close
 * actions.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail;

import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import io.reactivex.Observable;

/**
 * 加入团队-详情 契约
 */
public interface JoinTeamDetailContract {

    interface Model extends IBaseModel {
        /**
         * Returns the team detail wrapped in MetaBaseBean, whose meta code the presenter checks
         * before reading the nested data.
         */
        Observable<MetaBaseBean<SingleDataBean<TeamDetailBean>>> getTeamDetail(String teamId);

        Observable<MetaBaseBean> applyTeamRequest(String teamId, String userId, String sign);
    }


    interface View extends IBaseView {
        @Override
        Intent getStartIntent();

        /**
         * 展示 团队名字
         */
        void showTeamName(String name);

        /**
         * 展示团队口号
         */
        void showTeamSlogan(String slogan);

        /**
         * 展示团队头像
         */
        void showTeamAvatar(String avatarUrl);

        /**
         * 设置是否要展示申请加入的布局
         */
        void showApplyDialog(boolean isShow);


        /**
         * 展示状态部分
         *
         * @param main 主状态
         * @param info 提示信息
         */
        void showStatusSection(boolean isShow, String main, String info);

        /**
         * Called only when the presenter's coordinate bounds check passes, so a view may never
         * receive it.
         */
        void showLocation(LatLng latLng);

        void close();
    }


    interface Presenter extends IBasePresenter {
        /**
         * 点击申请按钮（申请加入团队）
         */
        void apply();

        /**
         * 点击关闭按钮(关闭界面)
         */
        void cancel();
    }
}
