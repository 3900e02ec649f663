/*
 * Defines the roles for the join-team guide. The view shows the three team lists and can sample
 * two of them again, the presenter opens a team or starts search, and the model offers one request
 * per list. Each request yields an Observable whose payload the presenter unwraps as meta code and
 * msg plus data.data, the list itself.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import io.reactivex.Observable;

import java.util.List;

public interface JoinTeamGuideContract {

    interface View extends IBaseView {
        void showAppliedTeam(List<TeamDetailBean> teams);

        void showNearbyTeam(List<TeamDetailBean> teams);

        void showRecommendTeam(List<TeamDetailBean> teams);

        /**
         * Both redraw methods reuse data already delivered to the view rather than asking the
         * presenter for more.
         */
        void newGroupOfNearbyTeam();

        void newGroupOfRecommendTeam();
    }

    interface Presenter extends IBasePresenter {
        void openTeamGroup(TeamDetailBean bean);

        void search();
    }

    /**
     * All three requests share one response shape, so the presenter handles each result the same
     * way.
     */
    interface Model extends IBaseModel {
        Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getAppliedTeam();

        Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getNearbyTeam();

        Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getRecommendTeam();
    }

}
