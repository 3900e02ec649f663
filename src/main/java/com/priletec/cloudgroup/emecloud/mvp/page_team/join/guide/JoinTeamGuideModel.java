/*
 * Builds the three team requests on the shared Retrofit API, each taking its argument from static
 * fields on App. Numbers are turned into strings by concatenating them with a string literal.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.List;

public class JoinTeamGuideModel implements JoinTeamGuideContract.Model {

    @Override
    public Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getAppliedTeam() {
        // The current user ID is read when this method runs, so each call uses whoever is signed
        // in at that moment.
        return RetrofitFactory.getInstance().API()
                .groupApplied("" + App.getCurrentUserId());
    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getNearbyTeam() {
        // Uses the stored latitude and longitude as they are when the request is built, not when
        // the model was created.
        return RetrofitFactory.getInstance().API()
                .groupNearby("" + App.currentLat, "" + App.currentLon);
    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean<List<TeamDetailBean>>>> getRecommendTeam() {
        // Recommended teams are requested by the current area code together with the fixed
        // arguments "1" and "200".
        return RetrofitFactory.getInstance().API()
                .recommendTeam("" + App.areaCode, "1", "200");
    }

    @Override
    public void onDestroy() {

    }

}
