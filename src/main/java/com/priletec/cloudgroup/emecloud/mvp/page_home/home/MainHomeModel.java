/*
 * Implements the home model with the Baidu map SDK for reverse geocoding and the Hyphenate client
 * for logout. Both pass their results only to the caller's listener or callback.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.home;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class MainHomeModel implements MainHomeContract.Model {

    /**
     * Makes a new GeoCoder on each call and sets the listener before starting the query, so it is
     * in place when the result arrives.
     */
    @Override
    public void reverseGeoCode(LatLng latLng, OnGetGeoCoderResultListener callback) {
        //创建地理编码对象
        GeoCoder mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(callback);
        //反地理编码查询
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }


    @Override
    public void logoutHuanXin(EMCallBack callBack) {
        EMClient.getInstance().logout(false, callBack);
    }


    /**
     * The model holds no state, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
