/*
 * Defines the roles of the team search screen: the view switches between active-team tags and
 * search results, the model returns wrapped pages of team beans, and the presenter searches, opens
 * a team and clears the keyword box.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.search;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import io.reactivex.Observable;

import java.util.List;

public interface JoinTeamSearchContract {


    interface View extends IBaseView {
        void clearSearchBox();

        void showActiveTeams(List<TeamDetailBean> teams);

        void showNoResult();

        void showSearchResult();
    }

    interface Model extends IBaseModel {
        /**
         * Paging values travel as strings, e.g. "1" and "10".
         */
        Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>> getSearchResult(String keyword, String pageNum, String pageSize);


        Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>> getActiveTeam();
    }

    interface Presenter extends IBasePresenter {
        void cancel();

        void openTeamGroup(TeamDetailBean team);

        /**
         * Declared as a raw Observable; the implementation emits a List of team beans.
         */
        Observable search(String keyword, String pageNum, String pageSize);

    }
}
