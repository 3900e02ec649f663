/*
 * Second step of binding a WeChat account to a phone. It shows the phone and avatar from step one,
 * sends an SMS code, checks the typed code and then calls the bind and WeChat login endpoints.
 * sendCode stores the code returned by the server and starts a 60-second countdown, and
 * isCountDowning blocks repeat sends until the countdown ends or the request fails. verify
 * compares the typed code with the stored one before calling bindWeChat, which calls preLogin on a
 * 200 reply. preLogin ends by setting RESULT_OK and finishing, which also closes step one.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtils;

public class BindWeChatStepTwoActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etCode;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView ivAvatar;
    @BindView(R.id.tv_bind_phone_next)
    TextView tvNext;
    @BindView(R.id.tv_code_countdown)
    TextView tvCountDown;
    /**
     * Code returned by the last successful send. It is null or empty until a send succeeds and is
     * reset at each new send, so verify rejects any input before a code arrives.
     */
    private String code;
    /**
     * Kept so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer downTimer;
    private String phone;
    private String openid;
    private String sessionKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wechat_step_2;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);
        // The phone is fixed at this step; together these calls make the field neither selectable
        // nor editable.
        etPhone.setClickable(false);
        etPhone.setFocusable(false);
        etPhone.setEnabled(false);
        GlideUtils.gifLoading(ivAvatar, getIntent().getStringExtra("avatar"));
        openid = getIntent().getStringExtra("openid");
        sessionKey = getIntent().getStringExtra("sessionKey");
    }

    /**
     * True from the start of a send until the request fails or the 60-second countdown ends; while
     * it is true, sendCode returns at once.
     */
    private boolean isCountDowning;

    @OnClick({R.id.tv_code_countdown, R.id.tv_bind_phone_next})
    public void onClick(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_code_countdown:
                sendCode();
                break;
            case R.id.tv_bind_phone_next:
               verify();
                break;

        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (isCountDowning) {
            return;
        }
        // Set before the request goes out, so a second tap while the request is still in flight is
        // ignored as well.
        isCountDowning = true;
        // Clearing the old value means a code from an earlier send cannot be accepted once a new
        // send has started.
        code = "";
        showLoading("");
        RetrofitFactory.getInstance()
                .API()
                .getVerificationCode(phone)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.msgCode>>() {

                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.msgCode> bean) {
                        try {
                            // Success needs both meta.success and code 200. A missing meta or data
                            // throws and lands in the catch, which allows sending again.
                            if (bean.meta.success && bean.meta.code == 200) {
                                code = bean.data.msgCode;
                                shortToast("验证码发送成功");
                                startCountDown();
                            } else {
                                shortToast(bean.meta.msg);
                                isCountDowning = false;
                            }

                        } catch (Exception e) {
                            shortToast("验证码发送失败");
                            isCountDowning = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        shortToast("验证码发送失败 ");
                        isCountDowning = false;
                        // Loading is hidden here because onComplete does not follow onError in
                        // RxJava.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    private void startCountDown() {
        // Runs 60000 ms in total and ticks every 1000 ms. For example, with 59500 ms left the
        // label shows 59s, because the division truncates.
        downTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText((millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                tvCountDown.setText("获取验证码");
                // After a successful send, this is the only place that allows sending again.
                isCountDowning = false;
            }
        };
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from writing to the label after the activity is
        // destroyed.
        if (downTimer != null) downTimer.cancel();
    }

    private void verify() {
        String inputCode = etCode.getText().toString();
        // Empty input gets the same message as a wrong code.
        if (StringUtils.isEmpty(inputCode)){
            shortToast("验证码不正确");
            return;
        }
        if (inputCode.equals(code)){
            bindWeChat();
        }else{
            shortToast("验证码不正确");
        }
    }

    /**
     * 绑定微信模块
     */
    private void bindWeChat() {

        showLoading("");
        RetrofitFactory.getInstance()
                .API()
                .wxBindPhone(openid, phone)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {

                        try {
                            // Only meta.code is checked here. On 200 the loading indicator stays
                            // up while preLogin takes over and hides it later.
                            if (bean.meta.code == 200) {
                                shortToast("绑定成功");
                                preLogin();
                            } else {
                                hideLoading();
                                longToast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            hideLoading();
                            shortToast("绑定失败");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        shortToast("绑定失败");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 预登录模块
     */
    private void preLogin() {

        Map<String, String> map = new HashMap<>();
        // wxLogin receives exactly these two keys, and both values come from step one's extras.
        map.put("openId", openid);
        map.put("sessionKey", sessionKey);
        RetrofitFactory.getInstance()
                .API()
                .wxLogin(map)
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {

                        try {
                            // A non-200 reply only shows its message; the screen still finishes in
                            // onComplete.
                            if (bean.meta.code != 200) {
                                shortToast(bean.meta.msg);
                            }
                        } catch (Exception e) {
                            toast("读取绑定数据失败");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // onError and onComplete both report RESULT_OK, so step one closes
                        // whichever way the login call ends.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
