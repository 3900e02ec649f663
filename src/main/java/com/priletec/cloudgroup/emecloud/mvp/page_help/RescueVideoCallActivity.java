/*
 * Runs a rescue video call screen: it binds its views, builds a presenter that gets this activity
 * for both constructor arguments, and passes every user action (back button, system back, camera
 * switch, hang-up) to that presenter. The presenter calls back through the View interface to get
 * the local and remote video surfaces, to ask for runtime permissions, and to show or hide the
 * hang-up button, the call timer and the exit dialog. Permission handling takes two steps:
 * checkPermissions may start a system request and return false, and the answer later arrives in
 * onRequestPermissionsResult, which starts the room only when every permission was granted.
 * Destroying the activity always asks the presenter to leave the room.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.bean.RoomVModel;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.yanzhenjie.loading.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援视频通话页
 */
public class RescueVideoCallActivity extends MVPBaseActivity<RescueVideoCallPresenter> implements RescueVideoCallContract.View {

    @BindView(R.id.tcvv_rescue_video_0)
    TXCloudVideoView tcvv_rescue_video_0;//放远端视频
    @BindView(R.id.ll_back)
    LinearLayout llBack;//返回按钮
    @BindView(R.id.tcvv_local_preview)
    TXCloudVideoView mLocalPreviewView;//本地摄像头预览
    @BindView(R.id.iv_camera)
    ImageView ivCamera;//摄像头切换按键
    @BindView(R.id.iv_hang_up)
    ImageView ivHangUp;//挂断按键
    @BindView(R.id.chronometer_call_duration)
    Chronometer chronometerCallDuration;//通话时长
    @BindView(R.id.tv_room_id)
    TextView tv_room_id;

    private RoomVModel model;
    private TRTCCloud mTRTCCloud;


    private boolean mIsFrontCamera = true;
    /**
     * Request code shared by checkPermissions and onRequestPermissionsResult, so the result
     * handler knows its own request; any other code falls through the switch and is ignored.
     */
    private static final int REQ_PERMISSION_CODE = 1236;
    private LoadingDialog loadingDialog;

    private String videoToken;//RTCtoken
    private String currentRemoteUserId;
    private double latitude;//纬度
    private double longtitude;//经度

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescue_video_call;
    }


    @Override
    protected void init() {
        // Fills the @BindView fields and wires the @OnClick handler; until this runs every view
        // field is null.
        ButterKnife.bind(this);
    }

    @Override
    protected RescueVideoCallPresenter createPresenter() {
        return new RescueVideoCallPresenter(this, this);
    }

    @Override
    public boolean checkPermissions() {
        // Runtime permissions do not exist below Android 6.0, so there the method skips all checks
        // and returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Only permissions not yet granted are collected, so a call after partial approval
            // asks just for what is still missing.
            List<String> permissionList = new ArrayList<>();
            int writeStorageState = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStorageState != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//将没有获得的权限都添加
            }

            int locationState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationState != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);//将没有获得的权限都添加
            }
            int cameraState = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA); //对应Manifest.xml中的权限android.permission.CAMERA
            if (cameraState != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);//将没有获得的权限都添加
            }
            int audioState = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (audioState != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);//将没有获得的权限都添加
            }
            int readStorageState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readStorageState != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//将没有获得的权限都添加
            }

            // Example: with storage and location granted but camera and microphone missing, the
            // list holds two entries and the system dialog asks for those two. Returning false
            // tells the caller the room cannot start yet; the answer comes back through
            // onRequestPermissionsResult.
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void showHangUp(boolean isShow) {
        if (isShow){
            ivHangUp.setVisibility(View.VISIBLE);
        }else {
            ivHangUp.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDuration(boolean isShow, long duration) {
        if (isShow){
            chronometerCallDuration.setVisibility(View.VISIBLE);
        }else {
            chronometerCallDuration.setVisibility(View.GONE);
        }
        // Chronometer counts from its base on the SystemClock.elapsedRealtime clock, so duration
        // must be a start time on that clock, not a length. For example, a base of
        // elapsedRealtime() minus 30000 shows 00:30. The timer is started even when isShow is
        // false, so it keeps counting while hidden.
        chronometerCallDuration.setBase(duration);
        chronometerCallDuration.start();
    }

    @Override
    public void showHangUpHint() {
        // Only the confirm action ends the call; cancel just closes the dialog and the call goes
        // on.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定退出此次视频呼救?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        mPresenter.hangUp();
                    }
                })
                .show();
    }

    @OnClick({R.id.ll_back, R.id.iv_camera, R.id.iv_hang_up})
    public void onClick(View v) {
        // Each bound id maps to one presenter action; the hang-up button calls hangUp directly and
        // does not show the confirmation dialog from showHangUpHint.
        switch (v.getId()) {
            case R.id.ll_back:
                mPresenter.back();
                break;
            case R.id.iv_camera:
                mPresenter.switchCamera();
                break;
            case R.id.iv_hang_up:
                mPresenter.hangUp();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key does not close the activity by itself;
        // whether to leave is up to the presenter's back().
        mPresenter.back();
    }

    @Override
    public TXCloudVideoView getLocalPreviewView() {
        return mLocalPreviewView;
    }


    @Override
    public TXCloudVideoView getRemoteView() {
        return tcvv_rescue_video_0;
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including the finish after refused permissions, so exitRoom is
        // called even when initRoom never ran.
        mPresenter.exitRoom();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                // Counts granted results and starts the room only if the count matches the number
                // of requested permissions. If the request was interrupted both arrays are empty,
                // count 0 equals length 0, and initRoom still runs.
                int count = 0;
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) {
                        count++;
                    }
                }
                if (count == permissions.length) {
                    mPresenter.initRoom();
                } else {
                    // Any refusal closes the screen, which leads to onDestroy and so to exitRoom.
                    Toast.makeText(this, "未获取到所需权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

}
