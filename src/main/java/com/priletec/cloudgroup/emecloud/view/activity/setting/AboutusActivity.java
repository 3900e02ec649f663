/*
 * Shows the about screen. onCreate sets the layout and binds the privacy-policy view, and initView
 * puts a fixed prefix and the installed version name into the version text. Taps on the
 * privacy-policy view are routed to onClick.
 */
package com.priletec.cloudgroup.emecloud.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vector.update_app.utils.AppUpdateUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;

public class AboutusActivity extends BaseActivity {
    @BindView(R.id.tv_privacy_policy)
    public TextView tvPrivacyPolicy;
    private TextView mtextViewversion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aboutus);
        // Binding has to come after setContentView, because the privacy-policy view is looked up
        // in the inflated layout and gets its click listener here.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy_policy:
                break;
        }
    }

    @Override
    protected void initView() {
        // Needs the layout to be set already; without it findViewById returns null and the setText
        // below throws.
        mtextViewversion = findViewById(R.id.tv_version);
        mtextViewversion.setText("当前版本号 V ");
        // The version name from AppUpdateUtils is appended after the prefix, so the text reads as
        // the prefix followed by that name.
        mtextViewversion.append(AppUpdateUtils.getVersionName(AboutusActivity.this));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void processClick(View v) {
    }

}
