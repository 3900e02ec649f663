/*
 * Collects and checks the phone number for binding a WeChat account, then passes it on to
 * BindWeChatStepTwoActivity together with the WeChat details. initData reads openid, sessionKey,
 * avatar and an optional phone from the intent extras, and verify forwards them unchanged. Tapping
 * next runs verify, which starts step two for a result; a RESULT_OK coming back from there closes
 * this screen too.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import utils.StringUtils;

/**
 * 微信绑定输入手机号
 */
public class BindWeChatStepOneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_bind_phone_next)
    TextView tvNext;

    /**
     * Phone number supplied by the caller; when it is non-empty it prefills etPhone and the field
     * is locked.
     */
    private String phone;
    private String avatarUrl;
    private String openid;
    private String sessionKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wechat_step_1;
    }


    @Override
    protected void init() {
        // Binding has to happen before initData because initData writes into etPhone.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        avatarUrl = getIntent().getStringExtra("avatar");
        openid = getIntent().getStringExtra("openid");
        sessionKey = getIntent().getStringExtra("sessionKey");
        // Step two needs both openid and sessionKey, so if either one is missing the screen shows
        // a message and closes.
        if (StringUtils.isEmpty(openid) || StringUtils.isEmpty(sessionKey)) {
            shortToast("未获取到微信用户信息,请重试");
            finish();
        }
        if (!StringUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setEnabled(false);
        }
    }

    @OnClick({ R.id.tv_bind_phone_next})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_bind_phone_next:
                verify();
                break;
        }
    }

    private void verify() {
        String phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The format check is left to DateUtil.isMobile; only numbers it accepts move on to step
        // two.
        if (!DateUtil.isMobile(phoneNumber)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(BindWeChatStepOneActivity.this, BindWeChatStepTwoActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("openid", openid);
        intent.putExtra("sessionKey", sessionKey);
        // onActivityResult does not check request code 33, so any RESULT_OK result closes this
        // screen.
        startActivityForResult(intent, 33);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            finish();
        }
    }
}
