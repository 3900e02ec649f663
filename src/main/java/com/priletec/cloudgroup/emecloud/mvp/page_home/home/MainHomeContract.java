/*
 * Sets out the home screen's MVP contract. The model does reverse geocoding and chat logout
 * through callbacks, the view exposes its four tab fragments, and the presenter resolves a help
 * call's location and runs setup work.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.home;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.app.bean.HelpCallRecBean;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;

public interface MainHomeContract {
   /**
    * Both methods are asynchronous; results come only through the listener or callback passed in.
    */
   interface Model extends IBaseModel{

       /**
        * reverse geocoding
        * @param latLng 坐标
        * @param callback 结果回调
        */
       void reverseGeoCode(LatLng latLng,OnGetGeoCoderResultListener callback);

        /**
         * 注销
         * @param callBack 注销结果回调
         */
        void logoutHuanXin(EMCallBack  callBack);

    }

   interface View extends IBaseView{

       /**
        * 获取地图Fragment
        */
       Fragment getMainMapFragment();

      Fragment getMyTeamFragment();

      Fragment getMainOneKeyFragment();

      Fragment getMainUserCenterFragment();
    }

    interface  Presenter extends IBasePresenter{

         void gethelpCallLocation(HelpCallRecBean recBean);

        /**
         * The activity calls this at the end of its own setup, after the fragments exist.
         */
        void initContent();
    }


}
