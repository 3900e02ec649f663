/*
 * First screen of changing the bound phone number: it shows the number currently bound to the
 * logged-in user, and a tap on the change view opens BindPhoneStepTwoActivity.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;

/**
 * Description：绑定手机账号 第一步
 */
public class BindPhoneStepOneActivity extends BaseActivity {

    @BindView(R.id.tv_bind_phone_number)
    TextView tvBindPhoneNum;
    @BindView(R.id.tv_bind_phone_change)
    TextView tvBindPhoneChange;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_step_1;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        initData();

        // Runs after ButterKnife.bind, because tvBindPhoneChange is null until then.
        registerListener();
    }

    private void registerListener() {
        tvBindPhoneChange.setOnClickListener( v -> startActivity(new Intent(this, BindPhoneStepTwoActivity.class)));

    }

    private void initData() {
        // Reads the number straight from the logged-in user object each time the screen is
        // created.
        tvBindPhoneNum.setText("绑定手机号码: " + App.getPriletecUser().getUser().getUserPhone());
    }
}
