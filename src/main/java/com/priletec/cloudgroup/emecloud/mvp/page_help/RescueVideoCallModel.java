/*
 * Supplies the rescue video call data by handing each call to another component. The two network
 * methods return the Observables from the shared API object unchanged, and the location method
 * passes the callback to BDLocationUtil. The class keeps no state, so onDestroy has nothing to
 * release.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import android.content.Context;

import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SendVideoCallBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

/**
 * 呼叫救援页Model
 */
public class RescueVideoCallModel implements RescueVideoCallContract.Model {

    @Override
    public Observable<MetaBaseBean<SingleDataBean<SingleDataBean.getRTCSig>>> getVideoSig() {
        // The API object is fetched from the factory's shared instance on every call instead of
        // being kept in a field.
        return RetrofitFactory.getInstance().API().getVideoSig();
    }



    @Override
    public Observable<MetaBaseBean<SingleDataBean.getRTCRoomId>> videoSendCall(SendVideoCallBean info) {
        return RetrofitFactory.getInstance().API().videoSendCall(info);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initGPS(Context context, BDLocationUtil.LocationCallBack callBack) {
        BDLocationUtil.initGPS(context, 0, callBack);
    }
}
