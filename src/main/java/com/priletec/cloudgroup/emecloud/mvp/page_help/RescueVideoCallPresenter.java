/*
 * Runs one emergency video call for the signed-in user. A location fix gives coordinates and an
 * address. A signature request returns the caller's id and signature, and a second request sends
 * user id, area code, address and coordinates to get a numeric room id. The shared RTC instance
 * then joins that room as anchor with local audio, camera preview and fixed encoder settings.
 * Listener callbacks start the call timer when a remote user joins, and end the call when one
 * leaves or an error arrives. A failure at a step shows a toast and, in all but one branch, closes
 * the page.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.location.BDLocation;
import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SendVideoCallBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;

import java.lang.ref.WeakReference;

import utils.StringUtils;

/**
 * Drives one rescue video call in a fixed order: permission check, GPS fix, user signature, room
 * id, then room entry. Call state is static, so it outlives any one presenter, and hangUp() or,
 * when the page closes without it, exitRoom() resets it for the next call.
 */
public class RescueVideoCallPresenter extends BasePresenter<RescueVideoCallContract.View> implements RescueVideoCallContract.Presenter {
    /**
     * Caller id from the signature response; it is static so it survives presenter recreation, and
     * only hangUp clears it.
     */
    private static String callUserId;
    private static String currentRemoteUserId;
    private static String callUserSig;
    /**
     * -1 means no remote user has joined yet; otherwise it holds the elapsedRealtime stamp of the
     * first join, which the duration display counts from.
     */
    private static long acceptTime = -1;
    /**
     * Becomes true when a remote user enters; back() uses it to choose between closing the page
     * and asking to hang up.
     */
    private static boolean isConnected;

    /**
     * -1000 lies outside every valid longitude and latitude, so it marks coordinates as not yet
     * fixed.
     */
    private double longtitude = -1000.0;
    private double latitude = -1000.0;
    /**
     * Toggled by switchCamera and read again whenever the local preview starts, so a new room
     * entry keeps the last chosen camera.
     */
    private boolean mIsFrontCamera = true;
    private TXDeviceManager deviceManager;
    /**
     * Static so the listener and later presenters reach the same instance; hangUp nulls it, and
     * the next enterRoom takes the shared instance again.
     */
    private static TRTCCloud mTRTCCloud;
    private String detailAddress;
    private final RescueVideoCallModel model;


    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Releases whatever the model holds; room exit is separate, through exitRoom or hangUp.
        model.onDestroy();
    }

    @Override
    public void create() {
        // Without permissions nothing starts here, so the call chain begins only when initRoom is
        // reached.
        if (getAttachedView().checkPermissions()) {
            initRoom();
        }
    }

    public RescueVideoCallPresenter(Context context, RescueVideoCallContract.View view) {
        super(context, view);
        model = new RescueVideoCallModel();
    }

    @Override
    public void initRoom() {
        // This loading indicator stays up through the signature and room requests and is hidden on
        // failure or when the room request completes.
        getAttachedView().showLoading("");
        model.initGPS(getContext(), new BDLocationUtil.LocationCallBack() {
            @Override
            public void onSucess(BDLocation bdLocation) {
                longtitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                detailAddress = bdLocation.getAddress().address;
                // Falls back to the app-wide address when the location fix has coordinates but no
                // street address.
                if (StringUtils.isEmpty(detailAddress)) {
                    detailAddress = App.detailAddress;
                }
                // Coordinates and address must be stored before this call, because getRoomId reads
                // them.
                getUserSig();
            }

            @Override
            public void onFailed() {
                getAttachedView().hideLoading();
                getAttachedView().toast("定位失败,请检查是否开启定位");
                getAttachedView().finish();
            }
        });
    }

    /**
     * Joins the room the server returned; Integer.parseInt throws on a non-numeric id, and the
     * catch in getRoomId turns that into a toast and a closed page.
     */
    public void enterRoom(String roomId) {
        mTRTCCloud = TRTCCloud.sharedInstance(getContext());
        // Each entry installs a new listener whose callbacks call back into this presenter's view.
        mTRTCCloud.setListener(new TRTCListener(getContext()));
        TRTCCloudDef.TRTCParams TRTCParams = new TRTCCloudDef.TRTCParams();
        TRTCParams.sdkAppId = 0;//腾讯视频云 sdk_id，需替换为实际值
        TRTCParams.userId = callUserId;//登录的userId
        TRTCParams.roomId = Integer.parseInt(roomId);
        TRTCParams.userSig = callUserSig;
        // Anchor role lets this side publish its own audio and video instead of only watching.
        TRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTCCloud.enterRoom(TRTCParams, 0);
        mTRTCCloud.startLocalAudio(2);
        mTRTCCloud.startLocalPreview(mIsFrontCamera, getAttachedView().getLocalPreviewView());

        //美颜
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyStyle(TXBeautyManager.BEAUTY_STYLE_NATURE);
        // Nature style is chosen, but with beauty and whitening at level 0 the image is left
        // unsmoothed.
        beautyManager.setBeautyLevel(0);
        beautyManager.setWhitenessLevel(0);

        //设置视频编码参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        // 640x360 at 15 fps with 550 kbps keeps the stream modest for a call made from wherever
        // the caller is.
        encParam.videoFps = 15;
        encParam.videoBitrate = 550; //分辨率为 640*360 时，对应码率为 550kbps
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);
        // Fetched last; switchCamera refuses to act until this is set.
        deviceManager = mTRTCCloud.getDeviceManager();
    }

    @Override
    public void exitRoom() {
        // Unlike hangUp, this keeps the RTC instance, caller id, signature and remote id, and only
        // exits and detaches the listener.
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        // A page closed without hangUp leaves the next call unanswered, with a fresh timer.
        acceptTime = -1;
        isConnected = false;
    }

    @Override
    public void switchCamera() {
        // Covers taps before enterRoom has run or after hangUp has nulled the instance.
        if (mTRTCCloud == null || deviceManager == null) {
            getAttachedView().toast("正在初始化,请稍后");
            return;
        }
        mIsFrontCamera = !mIsFrontCamera;
        deviceManager.switchCamera(mIsFrontCamera);
    }

    @Override
    public void hangUp() {
        // An exception from exiting is swallowed so that the state reset and page close below
        // still run.
        try {
            if (mTRTCCloud != null) {
                mTRTCCloud.exitRoom();
            }
        } catch (Exception e) {
        }
        // Detaching the listener stops further callbacks, such as a leave event, from calling
        // hangUp again.
        if (mTRTCCloud != null) {
            mTRTCCloud.setListener(null);
        }
        callUserSig = null;
        callUserId = null;
        currentRemoteUserId = null;
        acceptTime = -1;
        isConnected = false;
        mTRTCCloud = null;
        // hangUp can run from an SDK callback after the view has detached, so the close is
        // guarded.
        if (getAttachedView() != null) {
            getAttachedView().finish();
        }
    }

    @Override
    public void back() {
        // Before anyone answers, back just leaves; once connected, the view asks before ending the
        // call.
        if (!isConnected) {
            getAttachedView().finish();
        } else {
            getAttachedView().showHangUpHint();
        }
    }

    /**
     * Inner class so SDK callbacks can reach the presenter's view, static call state and hangUp.
     */
    private class TRTCListener extends TRTCCloudListener {
        private WeakReference<Context> mContext;

        public TRTCListener(Context context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Also falls to stopRemoteView when the view is gone, so no remote stream is drawn
            // into a missing view.
            if (available && getAttachedView() != null) {
                mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, getAttachedView().getRemoteView());
                getAttachedView().toast("开始视频通话");
            } else {
                mTRTCCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // The weak reference is set in the constructor, so any SDK error is shown and then
            // ends the whole call.
            if (mContext != null) {
                getAttachedView().toast(errMsg);
                hangUp();
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            getAttachedView().toast(warningMsg);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            // One remote departure ends the call for this side, which also resets the timer and
            // closes the page.
            currentRemoteUserId = null;
            getAttachedView().toast("对方已挂断");
            hangUp();
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // Records the responder, starts the timer and only then marks the call connected.
            currentRemoteUserId = userId;
            getAttachedView().toast("接警平台已响应");
            startTimeCounting();
            isConnected = true;
        }
    }

    private void startTimeCounting() {
        // A second remote user joining keeps the first stamp: a join at 120000 ms and another at
        // 150000 ms both show time from 120000.
        if (acceptTime < 0) {
            acceptTime = SystemClock.elapsedRealtime();
        }
        // The stamp is on the elapsedRealtime clock, so the displayed duration is not affected by
        // wall-clock changes.
        getAttachedView().showDuration(true, acceptTime);
    }

    private void getUserSig() {
        // The lifecycle binder ties the request to the view, so it is dropped when the page goes
        // away.
        model.getVideoSig()
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<SingleDataBean.getRTCSig>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<SingleDataBean.getRTCSig>> metaBaseBean) {
                        try {
                            // Only code 200 counts as success; the id and signature sit two data
                            // levels deep.
                            if (metaBaseBean.meta.code == 200) {
                                callUserId = metaBaseBean.data.data.userId;
                                callUserSig = metaBaseBean.data.data.urlSig;
                                getRoomId();
                            } else {
                                getAttachedView().toast("获取用户签名失败: " + metaBaseBean.meta.msg);
                                getAttachedView().hideLoading();
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取用户签名失败: ");
                            getAttachedView().hideLoading();
                            getAttachedView().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("获取用户签名失败");
                        getAttachedView().hideLoading();
                        getAttachedView().finish();
                    }
                });
    }

    private void getRoomId() {
        // The call request needs an address; with neither the fix nor the app fallback giving one,
        // the page closes.
        if (StringUtils.isEmpty(detailAddress)) {
            getAttachedView().toast("未获取到当前详细位置,无法呼救");
            getAttachedView().finish();
            return;
        }
        // Location is sent as "longitude,latitude", for example "116.4,39.9", with the user id and
        // area code turned into strings.
        SendVideoCallBean sendVideoCallBean = new SendVideoCallBean(
                "" + App.getPriletecUser().getUser().getId(),
                App.areaCode + "",
                detailAddress,
                (longtitude + "," + latitude),
                "4");
        model.videoSendCall(sendVideoCallBean)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.getRTCRoomId>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.getRTCRoomId> metaBaseBean) {
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                enterRoom(metaBaseBean.data.roomId);
                            } else {
                                getAttachedView().toast("获取房间号失败: " + metaBaseBean.meta.msg);
                                getAttachedView().finish();
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取房间号失败");
                            getAttachedView().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("获取房间号失败");
                        getAttachedView().hideLoading();
                        getAttachedView().finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }
}
