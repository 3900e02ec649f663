/*
 * Second step of changing the bound phone number: it checks that the user still has access to the
 * number bound now before a new one may be entered. sendCode requests an SMS code for the
 * logged-in user's number, stores the returned code and starts a 60-second CountDownTimer.
 * isCountDowning, shared by both, blocks new requests until the request fails or the timer ends.
 * verify compares the typed code with the stored one, toggles the wrong-code hint and, on a match,
 * opens BindPhoneStepThreeActivity.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import utils.StringUtils;

/**
 * Description：绑定手机账号 第二步
 */
public class BindPhoneStepTwoActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etCode;
    @BindView(R.id.tv_wrong_code_hint)
    TextView tvWrong;
    @BindView(R.id.tv_bind_phone_next)
    TextView tvNext;
    @BindView(R.id.tv_code_countdown)
    TextView tvCountDown;

    /**
     * 获取验证码的成功返回，用于与输入的验证码进行比对
     */
    private String code;
    /**
     * Held so onDestroy can cancel a running countdown; null until a code has been sent.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_step_2;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        initData();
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
    private boolean isCountDowning = false;

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (isCountDowning) {
            return;
        }

        // The number comes from the logged-in user, not from etPhone, so editing that field does
        // not change which number gets the code.
        String phone = App.getPriletecUser().getUser().getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空,请重新登录账号", Toast.LENGTH_SHORT).show();
            // An empty or malformed stored number cannot be corrected on this screen, so the
            // screen closes instead of requesting a code.
            finish();
            return;
        }

        if (!DateUtil.isMobile(phone)) {
            Toast.makeText(this, "手机号码格式不正确,请重新登录账号", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Set before the request, so taps during the network call are ignored.
        isCountDowning = true;
        // Reset so a code from an earlier request cannot be matched while this one is pending or
        // after it fails.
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
                            // Only success true with code 200 stores the code and starts the
                            // countdown; any other response or exception clears the flag for a
                            // retry.
                            if (bean.meta.success && bean.meta.code.intValue() == 200) {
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
                        // onError must hide the loading itself; on success it is hidden in
                        // onComplete.
                        shortToast("验证码发送失败 :");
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
        // 60 s in 1 s ticks; e.g. 42300 ms remaining is shown as "42s" because the division
        // truncates.
        timer = new CountDownTimer(60_000, 1_000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                tvCountDown.setText("获取验证码");
                // A successful request unblocks the button only here, after the full minute.
                isCountDowning = false;
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating the views after the activity is gone.
        if (timer != null) timer.cancel();
    }

    /**
     * 验证
     */
    private void verify() {
        String code = etCode.getText().toString();
        // Empty input is rejected outright, and otherwise equals fails against a null or empty
        // stored code, so no match is possible before a successful request.
        if (StringUtils.isEmpty(code) || !code.equals(this.code)) {
            tvWrong.setVisibility(View.VISIBLE);
            return;
        } else {
            // Hidden again on a match, so an earlier wrong attempt does not leave the hint
            // showing.
            tvWrong.setVisibility(View.INVISIBLE);
        }
        // No extra is passed on; the next screen reads the current number from App for its own
        // check.
        startActivity(new Intent(this, BindPhoneStepThreeActivity.class));
    }

    private void initData() {
        // Only fills the field for display; sendCode reads the number from the user object again.
        etPhone.setText(App.getPriletecUser().getUser().getUserPhone());
    }

}
