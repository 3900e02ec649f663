/*
 * Turns the search screen's two queries into API calls on the shared Retrofit instance, passing
 * the keyword and paging values through unchanged.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.search;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.PageDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

public class JoinTeamSearchModel implements JoinTeamSearchContract.Model {
    @Override
    public Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>> getSearchResult(String keyword, String pageNum, String pageSize) {
        return RetrofitFactory.getInstance().API().
                groupSearch(keyword, pageNum, pageSize);
    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean<PageDataBean<TeamDetailBean, String>>>> getActiveTeam() {
        // Active teams are always page 1 of size 10; when App.areaCode is -1 the fixed code 440402
        // is sent in its place.
        return RetrofitFactory.getInstance().API().aidGroupActive(1, 10, App.areaCode == -1 ? 440402 : App.areaCode);
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
