/*
 * Declares the three roles of the join-request screen. The view supplies the launching Intent and
 * displays the list, the presenter exposes single and batch accept or decline, and the model turns
 * each into a network Observable of a MetaBaseBean result.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request;

import android.content.Intent;

import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;

import io.reactivex.Observable;

import java.util.List;

public class TeamJoinApplicationsContract {
    interface View extends IBaseView {
        Intent getIntent();
        void showApplications(List<TeamDetailBean.Member> requestList);
    }

    interface Presenter extends IBasePresenter {
        void accept(String id);

        void acceptAll();

        void decline(String id);

        void declineAll();
    }

    interface Model extends IBaseModel {
        Observable<MetaBaseBean> accept(String id);

        /**
         * Batch methods take the full list of request ids, while single ones take one id.
         */
        Observable<MetaBaseBean> acceptAll(List<String> idList);

        Observable<MetaBaseBean> decline(String id);

        Observable<MetaBaseBean> declineAll(List<String> idList);
    }
}
