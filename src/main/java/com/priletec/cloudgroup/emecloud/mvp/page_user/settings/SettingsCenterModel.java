/*
 * Settings model that passes the verification lookup straight to the shared API service. It holds
 * no state, so onDestroy has nothing to release.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings;

import com.priletec.cloudgroup.emecloud.mvp.bean.ApplyVolunteerStatusBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

public class SettingsCenterModel implements SettingsCenterContract.Model {

    @Override
    public Observable<MetaBaseBean<SingleDataBean<ApplyVolunteerStatusBean>>> getVolCertificationById(String userId) {
        // Calls API() on each request, so a service rebuilt by resetRetrofit is used.
        return RetrofitFactory.getInstance().API().getVolCertificationById(userId);
    }

    @Override
    public void onDestroy() {
    }
}
