/*
 * First-run guide screen whose enter button records that the guide was seen and moves on to login.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_splash;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.utils.PrefUtils;

/**
 * 首次使用的引导页. 离开时记下已看过引导, 进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void init() {
        findViewById(R.id.bt_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes is_first_enter as false to the config preferences. The write is applied
                // asynchronously while the next screen starts.
                PrefUtils.setBoolean(GuideActivity.this, "is_first_enter", false);
                startActivity(new Intent(GuideActivity.this, LoginNewActivity.class));
                // Finishing removes the guide from the back stack, so Back from login does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
