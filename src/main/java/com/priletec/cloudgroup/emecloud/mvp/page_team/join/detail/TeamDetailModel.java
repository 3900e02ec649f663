/*
 * Supplies the network calls for the join-team detail page. Each request is forwarded to the API
 * from RetrofitFactory's shared instance, and the resulting observable is returned for the caller
 * to compose and subscribe.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

public class TeamDetailModel implements JoinTeamDetailContract.Model {
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean<TeamDetailBean>>> getTeamDetail(String teamId) {
        return RetrofitFactory.getInstance().API()
                .getGroupDetail(teamId);
    }

    @Override
    public Observable<MetaBaseBean> applyTeamRequest(String teamId, String userId, String sign) {
        return RetrofitFactory.getInstance().API().joinTeam(teamId, userId, sign);

    }

    /**
     * Static so JoinTeamDetailPresenter.openTeamGroup can query the join status without a
     * presenter or model instance.
     */
    public static Observable<MetaBaseBean<SingleDataBean<Integer>>> getJoinTeamStatus(String groId, String userId) {
        return RetrofitFactory
                .getInstance().API()
                .judgeUserJoinStatus(groId, userId);
    }
}
