package com.priletec.cloudgroup.emecloud.mvp.page_user.settings;

import android.content.Intent;
import android.view.View;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.SettingsCenterPresenter;
import com.priletec.cloudgroup.emecloud.view.activity.setting.AboutusActivity;

/**
 * 设置中心: 账号绑定、健康档案、消息中心、志愿者认证、检查更新、关于我们、退出登录
 */
public class SettingsCenterActivity extends MVPBaseActivity<SettingsCenterPresenter> implements SettingsCenterContract.View, View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_center;
    }

    @Override
    protected SettingsCenterPresenter createPresenter() {
        // checkUpdate() builds the update dialog on this activity
        SettingsCenterPresenter presenter = new SettingsCenterPresenter(this, this);
        presenter.setActivity(this);
        return presenter;
    }

    @Override
    protected void init() {
        for (int id : new int[]{R.id.tv_volunteer, R.id.tv_check_update, R.id.tv_about_us, R.id.tv_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_volunteer:
                mPresenter.checkVerificationStatus();
                break;
            case R.id.tv_check_update:
                mPresenter.checkUpdate();
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutusActivity.class));
                break;
            case R.id.tv_logout:
                showConfirmMessageDialog("确定退出登录?", (dialog, index) -> {
                    dialog.dismiss();
                    App.logout(this);
                }, (dialog, index) -> dialog.dismiss());
                break;
        }
    }
}
