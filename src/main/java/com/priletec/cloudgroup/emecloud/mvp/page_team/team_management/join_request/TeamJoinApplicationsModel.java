/*
 * Builds the network calls behind each decision. Single decisions post a map with the request id
 * and a type code to allowJoinGroup, and batch decisions send the id list with the same code to
 * oneKeyAllow. Accept uses "1" and decline uses "2" in both paths.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class TeamJoinApplicationsModel implements TeamJoinApplicationsContract.Model {
    @Override
    public Observable<MetaBaseBean> accept(String requestId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", requestId);
        param.put("type", "1");
        // The returned Observable is subscribed to in the presenter, which reads the reply's meta
        // code.
        return RetrofitFactory.getInstance().API().allowJoinGroup(param);
    }

    @Override
    public Observable<MetaBaseBean> acceptAll(List<String> requestIdList) {
        return RetrofitFactory.getInstance().API().oneKeyAllow(requestIdList, "1");
    }

    @Override
    public Observable<MetaBaseBean> decline(String requestId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", requestId);
        param.put("type", "2");
        return RetrofitFactory.getInstance().API().allowJoinGroup(param);
    }

    @Override
    public Observable<MetaBaseBean> declineAll(List<String> idList) {
        return RetrofitFactory.getInstance().API().oneKeyAllow(idList, "2");
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
