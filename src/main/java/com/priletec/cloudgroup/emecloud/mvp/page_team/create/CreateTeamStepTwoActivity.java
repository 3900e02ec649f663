/*
 * Runs the second step of creating a team: it collects a slogan, shows the user's location on a
 * Baidu map, then registers the team. On submit it needs a location fix. It uploads a local avatar
 * first if one was passed, then creates a Hyphenate chat group, then posts the team details,
 * including the group id, to the server. If the server rejects the details or the request fails,
 * the chat group just created is destroyed in the background. Success sets RESULT_OK, which also
 * closes step one.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.create;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.hyphenate.easeui.runtimepermissions.PermissionApply;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.runtimepermissions.PermissionsResultAction;
import com.hyphenate.exceptions.HyphenateException;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;
import com.priletec.cloudgroup.emecloud.mvp.net.FileUploader;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.ValidatorUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTeamStepTwoActivity extends BaseActivity {

    /**
     * A slogan of 2 to 32 characters, checked when submit is tapped; it also becomes the chat
     * group's description.
     */
    @Length(min = 2, max = 32, messageResId = R.string.team_slogan_hint)
    private EditText etSlogan;
    private View tvSubmit;
    /**
     * teamName, plus either avatarPath or avatarUrl, arrive from step one. After a successful
     * upload, avatarUrl is replaced with the server's result.
     */
    private String teamName, avatarUrl, avatarPath;
    private Validator validator;
    private MapView mvBaseLocation;
    private BaiduMap mBaiduMap;
    /**
     * On each successful fix this callback stores the location that createTeam requires and
     * animates the map to it at zoom 16. It also adds a marker there; earlier markers are not
     * removed.
     */
    private BDLocationUtil.LocationCallBack myLocationCallBack = new BDLocationUtil.LocationCallBack() {
        @Override
        public void onSucess(BDLocation mapLocation) {
            location = mapLocation;
            LatLng ll = new LatLng(mapLocation.getLatitude(),
                    mapLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                    .build()));
            // 在当前位置显示标记
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location);
            MarkerOptions option = new MarkerOptions()
                    .position(
                            new LatLng(mapLocation.getLatitude(), mapLocation
                                    .getLongitude())).icon(bitmap);
            // 在地图上添加该图层
            mBaiduMap.addOverlay(option);
        }

        @Override
        public void onFailed() {
            shortToast("定位失败,请重试");
        }
    };
    /**
     * Null until the first successful fix; createTeam stops with a toast while it is null.
     */
    BDLocation location;
    /**
     * Set by createTeamLocal, read by submitGroup and cleared by dropGroup.
     */
    private EMGroup group;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team_step_2;
    }

    @Override
    protected void init() {
        // readParams runs first. findViews must come before registerListeners and initBaiduMap,
        // which use the views it finds.
        readParams();
        findViews();
        registerListeners();
        initBaiduMap();
    }

    private void readParams() {
        Intent intent = getIntent();
        teamName = intent.getStringExtra(CreateTeamStepOneActivity.TEAM_NAME);
        avatarPath = intent.getStringExtra(CreateTeamStepOneActivity.IMAGE_FILE_PATH);
        avatarUrl = intent.getStringExtra(CreateTeamStepOneActivity.IMAGE_URL);
    }

    private void findViews() {
        mvBaseLocation = (MapView) findViewById(R.id.mv_base_loc);
        etSlogan = (EditText) findViewById(R.id.et_slogan);
        tvSubmit = findViewById(R.id.tv_next_step);
        validator = new Validator(this);
    }

    private void registerListeners() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
            }
        });
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                createTeam();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                ValidatorUtil.normalFailedValidation(errors, CreateTeamStepTwoActivity.this);
            }
        });
    }

    private void createTeam() {
        if (location == null) {
            shortToast("位置获取失败,请退出重试");
            return;
        }
        // A local image path means the avatar is uploaded first, and the upload's onNext continues
        // into createTeamLocal. Otherwise the default avatar URL is used directly.
        if (avatarPath != null) {
            uploadTeamAvatar();
        } else {
            createTeamLocal();
        }
    }

    private void uploadTeamAvatar() {
        List<File> list = new ArrayList<>();
        list.add(new File(avatarPath));
        showLoading("正在上传队伍头像");
        FileUploader.uploadImages(list)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<UploadBean>() {
                    @Override
                    public void onNext(UploadBean bean) {
                        // A non-200 upload ends the chain here and createTeamLocal is never
                        // called.
                        if (bean.getCode() != 200) {
                            toast("上传队伍头像失败");
                            hideLoading();
                            return;
                        }
                        avatarUrl = bean.getResult();
                        createTeamLocal();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("上传队伍头像失败");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // A successful upload hands the loading on to the group creation, which hides it.
                        super.onComplete();
                    }
                });
    }

    private void createTeamLocal() {
        EMGroupOptions option = new EMGroupOptions();
        // The new group requires invitees to confirm, and it is public with join requests needing
        // approval.
        option.inviteNeedConfirm = true;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        showLoading("正在创建队伍");
        Observable.create(new ObservableOnSubscribe<EMGroup>() {
            @Override
            public void subscribe(ObservableEmitter<EMGroup> e) {
                try {
                    // Arguments: team name, slogan as description, no initial members, and an
                    // empty reason string.
                    EMGroup group = EMClient.getInstance().groupManager().createGroup(
                            teamName, etSlogan.getText().toString(), new String[]{},
                            "", option);
                    e.onNext(group);
                } catch (Exception ex) {
                    // After onError the RxJava emitter is terminated, so the onComplete that
                    // follows is ignored. On success it emits the group and then completes.
                    e.onError(ex);
                }
                e.onComplete();
            }
        }).compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<EMGroup>() {
                               @Override
                               public void onNext(EMGroup emGroup) {
                                   group = emGroup;
                                   // The loading shown by createTeamLocal stays up; submitGroup
                                   // replaces its text.
                                   submitGroup();
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   toast("创建小队失败");
                                   hideLoading();
                               }
                           }
                );
    }

    private void submitGroup() {
        // A null group leaves nothing to register, so the flow stops here.
        if (group == null) {
            toast("创建队伍失败");
            hideLoading();
            return;
        }
        showLoading("正在提交队伍信息");
        Map<String, String> map = new HashMap<>();
        // Numbers go in as strings through concatenation; the area code, owner and site address
        // come from App's static state.
        map.put("areaCode", App.areaCode + "");
        map.put("groName", teamName);
        map.put("groOwner", App.getCurrentUserId() + "");
        map.put("groSite", App.detailAddress);
        map.put("grolocatLa", location.getLatitude() + "");
        map.put("grolocatLo", location.getLongitude() + "");
        map.put("groupId", group.getGroupId());
        // Either the default URL from step one or the uploaded image's URL.
        map.put("groupImg", avatarUrl);
        map.put("manifesto", etSlogan.getText().toString());
        RetrofitFactory.getInstance().API().createGroup(map)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {
                        // A rejection destroys the chat group just created, so no group is left
                        // without a registered team. The loading is then left to onComplete.
                        if (bean.meta.code != 200) {
                            toast(bean.meta.msg);
                            dropGroup();
                            return;
                        }
                        toast("成功提交小队资料,请耐心等待审核");
                        // RESULT_OK makes CreateTeamStepOneActivity finish too.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("提交队伍资料失败");
                        // Both failure paths, rejection and request error, drop the group.
                        dropGroup();
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    /**
     * The team was not registered: its new chat group goes too.
     */
    private void dropGroup() {
        // The id is captured and the field cleared before the thread starts, so a later
        // submitGroup sees null.
        final String groupId = group.getGroupId();
        group = null;
        // The SDK call runs on a plain thread off the main thread. Its failure is only printed,
        // and the user is not told.
        new Thread(() -> {
            try {
                EMClient.getInstance().groupManager().destroyGroup(groupId);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's MapView must receive the activity's resume, pause and destroy calls.
        mvBaseLocation.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvBaseLocation.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mvBaseLocation.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to PermissionsManager, which dispatches them to the
        // PermissionsResultAction registered in applyGPSPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initBaiduMap() {
        mBaiduMap = mvBaseLocation.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.getUiSettings().setCompassEnabled(true);
        // With gestures off the map is display-only; only the location callback moves it.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        // The map view's second child is hidden only when it is an ImageView or ZoomControls.
        View child = mvBaseLocation.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //定位权限检测
        if (hasGPSPermission()) {
            //定位
            showMyLocation();
        } else {
            // Without fine location permission, a request is made; granting it leads to
            // showMyLocation through onGranted.
            applyGPSPermission();
        }
    }

    /**
     * 是否有定位权限
     */
    private boolean hasGPSPermission() {
        return PermissionsManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 申请定位权限
     */
    private void applyGPSPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        }, new PermissionsResultAction() {
            @Override
            public boolean onGranted() {
                showMyLocation();
                return false;
            }

            @Override
            public void onDenied(String permission) {
                //跳转到设置页面
                new QMUIDialog.MessageDialogBuilder(CreateTeamStepTwoActivity.this)
                        .setTitle("标题")
                        .setMessage("关闭定位功能将会影响app使用，立即打开定位功能？")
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
                                PermissionApply.gotoPermissionSetting(CreateTeamStepTwoActivity.this);
                            }
                        })
                        .show();
            }
        });
    }

    private void showMyLocation() {
        //定位
        boolean isOpenGPS = BDLocationUtil.isLocServiceEnable(this);
        // With location services off it only toasts, so location stays null and createTeam will
        // refuse to continue.
        if (!isOpenGPS) {
            toast("请检查定位是否开启定位");
        } else {
            // The fix, or a failure, is delivered to myLocationCallBack.
            BDLocationUtil.initGPS(this, 0, myLocationCallBack);
        }
    }

}
