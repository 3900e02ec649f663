/*
 * Map-screen presenter whose working path is updateHMSToken. It posts the cached username and the
 * new push token through the HttpManager inherited from BasePresenter, then passes the server's
 * reply to the IMapView.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter.impl;

import android.app.Dialog;

import com.hyphenate.easeui.app.bean.HelpCallRecBean;
import com.hyphenate.easeui.app.http.JsonCallBack;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.mvp.presenter.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.presenter.IMapPresenter;
import com.priletec.cloudgroup.emecloud.mvp.view.IMapView;

import java.util.HashMap;
import java.util.Map;

import utils.Conts;

public class IMapPresenterCompl extends BasePresenter implements IMapPresenter {
     IMapView iMapView ;

    /**
     * The implicit super() runs first, so context and httpManager are ready before any request.
     */
    public IMapPresenterCompl(IMapView iMapView) {
        this.iMapView = iMapView;
    }

    @Override
    public void updateHMSToken(String token) {
        Map<String, String> params = new HashMap<>();
        // The phone field is filled with the value cached under username, read through the global
        // context.
        params.put("userPhone", SPUtils.getCache(context, "username"));
        params.put("hmsPushToken", token);
        httpManager.asyncHttpPost(Conts.UPDATE_HUAWEI_TOKEN, params, new JsonCallBack() {
            @Override
            public void onComplete() {

            }

            // Failures and completion are both ignored, so the view hears only about success.
            @Override
            public void onReqFailed(String error_message) {

            }

            @Override
            public void Success(String result) {
                iMapView.updateHMSToken(result);
            }
        });
    }

    @Override
    public void toInfo(String callId) {

    }

    @Override
    public void setCallState(HelpCallRecBean mobInfo, int helpTimes, Dialog dialog) {

    }
}
