/*
 * Implements the health record model as thin pass-throughs. Each method forwards to the API object
 * from RetrofitFactory's shared instance and returns its observable unchanged, leaving threading,
 * lifecycle binding and result checks to the caller. onDestroy has nothing to release.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

public class HealthDocModel implements HealthDocContract.Model {
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean.healthRecord>> healthRecordFindbyUID(String uid) {
        return RetrofitFactory.getInstance().API().healthRecordFindbyUID(uid);
    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean.healthRecord>> submitCreateDoc(Map<String, String> map) {
        // Creating and editing go to separate endpoints, healthRecordCreate and
        // healthRecordUpdate, but take the same field map.
        return RetrofitFactory.getInstance().API().healthRecordCreate(map);
    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean.healthRecord>> submitEditDoc(Map<String, String> map) {
        return RetrofitFactory.getInstance().API().healthRecordUpdate(map);
    }
}
