/*
 * Renders the join-team detail page. It binds its views, prepares a Baidu map and builds a
 * JoinTeamDetailPresenter that fills the views through the contract's show methods. Cancel and
 * apply taps are passed back to that presenter. The map view receives the activity's resume, pause
 * and destroy calls.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.app.utils.BDLocationUtil;
import com.hyphenate.easeui.app.view.TitleView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.utils.BaiduMapUtils;

/**
 * 加入团队界面
 */
public class TeamDetailActivity extends MVPBaseActivity<JoinTeamDetailPresenter> implements JoinTeamDetailContract.View {
    @BindView(R.id.ttv_title)
    TitleView ttvTitle;
    @BindView(R.id.section_status)
    View vStatus;
    @BindView(R.id.tv_status_main)
    TextView tvStatusMain;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.tv_team_name)
    TextView tvTeamName;
    @BindView(R.id.qiv_team_avatar)
    QMUIRadiusImageView qivTeamAvatar;
    @BindView(R.id.tv_team_slogan)
    TextView tvTeamSlogan;
    @BindView(R.id.mv_base_loc)
    MapView mvBaseLoc;
    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_apply)
    TextView tvApply;



    /**
     * Map obtained from mvBaseLoc in init(); showLocation draws on it, so init() must have run by
     * then.
     */
    private BaiduMap mBaiduMap; //百度定位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_detail;
    }

    @Override
    protected void init() {
        // Binding must come first, since the map setup below reads the bound mvBaseLoc.
        ButterKnife.bind(this);

        //地图
        mBaiduMap = BDLocationUtil.initBaiduMap(mvBaseLoc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view follows the activity's lifecycle.
        mvBaseLoc.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvBaseLoc.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the activity's own teardown.
        mvBaseLoc.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_apply})
    public void onClick(View view) {
        // Both buttons share this handler; the view id picks the presenter action.
        switch (view.getId()) {
            case R.id.tv_cancel:
                mPresenter.cancel();
                break;
            case R.id.tv_apply:
                mPresenter.apply();
                break;
        }
    }

    @Override
    protected JoinTeamDetailPresenter createPresenter() {
        // Uses the application context, from which the presenter reads its status strings.
        return new JoinTeamDetailPresenter(
                getApplicationContext(), this);
    }

    @Override
    public void showTeamName(String name) {
        tvTeamName.setText(name);
    }

    @Override
    public void showTeamSlogan(String slogan) {
        tvTeamSlogan.setText(slogan);
    }

    @Override
    public void showTeamAvatar(String avatarUrl) {
        // The default avatar is shown as a placeholder while the URL loads.
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.ease_default_avatar).into(qivTeamAvatar);
    }

    @Override
    public void showApplyDialog(boolean isShow) {
        llApply.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStatusSection(boolean isShow, String main, String info) {
        // The texts are set even when the section is hidden.
        vStatus.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvStatusMain.setText(main);
        tvStatusInfo.setText(info);
    }

    @Override
    public void showLocation(LatLng latLng) {
        // Drops a marker at the point and centers the map on the same coordinates.
        BaiduMapUtils.addLocationMarker(mBaiduMap, latLng.latitude, latLng.longitude, R.drawable.location);
        BaiduMapUtils.centerLocation(mBaiduMap, latLng.latitude, latLng.longitude, 15F);
    }

    @Override
    public Intent getStartIntent() {
        // Returns the launch intent, whose status and "groupId" extras the presenter reads in
        // create().
        return getIntent();
    }

    @Override
    public void close() {
        finish();
    }
}
