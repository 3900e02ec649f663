/*
 * Defines the three roles of the rescue video call screen and the calls between them. The
 * presenter drives the flow: it gets the signature data and places the call through the model's
 * network Observables, and asks the model for location. It reaches the screen only through the
 * view methods for video surfaces, permissions and on-screen controls, while the screen triggers
 * the presenter's actions.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import android.content.Context;

import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SendVideoCallBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;

import io.reactivex.Observable;

/**
 * 救援视频通话页MVP
 */
public interface RescueVideoCallContract {

    interface Model extends IBaseModel {
        Observable<MetaBaseBean<SingleDataBean<SingleDataBean.getRTCSig>>> getVideoSig();

        Observable<MetaBaseBean<SingleDataBean.getRTCRoomId>> videoSendCall(SendVideoCallBean info);

        void initGPS(Context context, BDLocationUtil.LocationCallBack callBack);
    }

    interface View extends IBaseView {

        TXCloudVideoView getLocalPreviewView();

        TXCloudVideoView getRemoteView();

        /**
         * True means the room may start at once; false means a permission request is pending and
         * its result arrives later.
         */
        boolean checkPermissions();

        void showHangUp(boolean isShow);

        void showDuration(boolean isShow, long duration);

        void showHangUpHint();
    }

    interface Presenter extends IBasePresenter {
        void initRoom();

        void exitRoom();

        void switchCamera();

        void hangUp();

        void back();
    }
}
