/*
 * Final step of changing the bound phone number. It shows the new number received from the
 * previous screen and requests an SMS code for it. Once the typed code matches the one the server
 * returned, it asks the server to bind that number to the current user. sendCode and the
 * CountDownTimer share isCountDowning, so no new code can be requested during the 60-second
 * countdown; the flag is cleared on any failure or when the timer finishes. verify depends on an
 * earlier successful sendCode, because it compares against the code field that sendCode fills.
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
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;

import utils.StringUtils;

/**
 * Description：绑定手机账号 验证新手机号码
 */
public class BindPhoneStepFourActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etCode;
    @BindView(R.id.tv_bind_phone_next)
    TextView tvNext;
    @BindView(R.id.tv_code_countdown)
    TextView tvCountDown;

    /**
     * New number from the "phone" intent extra; it is used both to request the code and in the
     * bind call.
     */
    private String phone;
    /**
     * Code returned by the last successful request; reset to an empty string at each new request,
     * so a code from an earlier request can no longer pass verify.
     */
    private String code;
    /**
     * Kept so onDestroy can cancel it; null until the first successful code request.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_step_4;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);

        // The number was already entered and checked on the previous screen, so the field is made
        // read-only here.
        etPhone.setClickable(false);
        etPhone.setFocusable(false);
        etPhone.setEnabled(false);
    }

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
     * 是否正在倒计时
     */
    private boolean isCountDowning;

    private void sendCode() {
        // Ignores taps while a request is in flight or the countdown runs; the flag is set before
        // the request, so a double tap cannot send two requests.
        if (isCountDowning) {
            return;
        }
        isCountDowning = true;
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
                            // Only a response with success true and code 200 counts; its data
                            // carries the code that verify compares against. Any exception here,
                            // such as a null meta or data, is treated as a failed send.
                            if (bean.meta.success && bean.meta.code.intValue() == 200) {
                                code = bean.data.msgCode;
                                shortToast("验证码发送成功");
                                startCountDown();
                            } else {
                                shortToast(bean.meta.msg);
                                // Clearing the flag lets the user retry at once instead of waiting
                                // for a countdown that never started.
                                isCountDowning = false;
                            }
                        } catch (Exception e) {
                            shortToast("验证码发送失败");
                            isCountDowning = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError must hide the loading itself; the success path hides it in
                        // onComplete.
                        shortToast("验证码发送失败");
                        isCountDowning = false;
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
     * 验证码倒计时
     */
    private void startCountDown() {
        // Counts down 60 s in 1 s ticks; the label shows whole seconds left, e.g. 59500 ms
        // remaining gives 59500/1000 = 59, shown as "59s".
        timer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                tvCountDown.setText("获取验证码");
                // After a successful send, the flag is cleared only here, so the next request
                // waits for the full minute.
                isCountDowning = false;
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        if (timer != null) timer.cancel();
    }

    /**
     * 验证
     */
    private void verify() {
        String code = etCode.getText().toString();
        // Empty input is rejected first; otherwise the text must equal the stored code exactly, so
        // before any successful request (code null or empty) nothing passes.
        if (StringUtils.isEmpty(code) || !code.equals(this.code)) {
            shortToast("验证码不正确");
            return;
        }
        bindPhone();
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {
        RetrofitFactory.getInstance()
                .API()
                .bindPhone(phone, "" + App.getPriletecUser().getUser().getId())
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<String>>() {
                    @Override
                    public void onNext(MetaBaseBean<String> metaBaseBean) {
                        try {
                            // Unlike sendCode, only the code value 200 is checked here, not
                            // meta.success.
                            if (metaBaseBean.meta.code.intValue() == 200) {
                                shortToast(metaBaseBean.meta.msg);

                                // 重新登录
                                SPUtils.setCache(BindPhoneStepFourActivity.this, "username", phone);
                                // The new number is written as the cached username before the
                                // logout runs, so it is already stored when the session ends.
                                App.logout(App.getGlobalContext());

                            } else {
                                shortToast("绑定失败 " + metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            shortToast("绑定失败 ");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any network or stream error ends in the same generic failure toast; the
                        // user stays on this screen.
                        shortToast("绑定失败 ");
                    }
                });
    }
}
