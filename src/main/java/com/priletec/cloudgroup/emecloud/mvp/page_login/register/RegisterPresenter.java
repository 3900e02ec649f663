/*
 * Drives one screen that either registers a new account (start-intent extra "type" 0) or resets a
 * password (any other type), sitting between an attached view and a RegisterModel. create() must
 * run first: it reads the start intent, builds the model and, for registration, shows the privacy
 * dialog. sendVertifyCode() asks the model for an SMS code, keeps the code the server returns and
 * runs a 60-second resend countdown. verifyCode() later checks the form against that stored code,
 * then calls registerUser() or resetUserPwd(). Each request is bound to the view's lifecycle, and
 * success caches the username or password, sets result 0 and closes the screen.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login.register;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import utils.StringUtils;

public class RegisterPresenter extends BasePresenter<RegisterContract.View>
        implements RegisterContract.Presenter{

    /**
     * Taken from the start intent in create(); when both this and sessionKey are non-empty,
     * registration goes through the openid request instead of the phone-only one.
     */
    private String openid;
    private String sessionKey;
    private Intent startIntent;
    private RegisterContract.Model model;
    private String username;
    private String password;
    /**
     * 0 means registration and any other value a password reset; it picks the button label,
     * whether the privacy dialog shows and which request verifyCode() sends.
     */
    private int type;
    /**
     * Created on the first send and reused afterwards, so later sends restart the same 60-second
     * timer.
     */
    private CountDownTimer cdt;
    /**
     * Code returned by the server for the last successful send; it stays null until then, so
     * verifyCode() rejects every input before a code has arrived.
     */
    private String code;

    public RegisterPresenter(Context context, RegisterContract.View attachedView) {
        super(context, attachedView);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Stops the countdown so its ticks no longer reach the view once the presenter is torn
        // down; cdt is still null when no code was ever requested.
        if (cdt != null) cdt.cancel();
    }

    @Override
    public void create() {
        startIntent = getAttachedView().getStartIntent();
        // A missing extra defaults to 0, so a plain launch behaves as registration.
        type = startIntent.getIntExtra("type", 0);
        getAttachedView().showSubmitButton(type == 0 ? "注册" : "确认");
        // A missing or empty title extra is shown as an empty string rather than null.
        getAttachedView().showTitle(TextUtils.isEmpty(startIntent.getStringExtra("title"))
                ? "" : startIntent.getStringExtra("title"));

        openid = startIntent.getStringExtra("openid");
        sessionKey = startIntent.getStringExtra("sessionKey");

        // The model must exist before sendVertifyCode() or any request method runs, which is why
        // create() has to be called first.
        model = new RegisterModel();
        showPrivacyDialog();
    }

    private void showPrivacyDialog() {
        // Only registration asks for privacy consent; a reset skips the dialog.
        if (type == 0) getAttachedView().showPrivacyPolicyDialog();
    }

    @Override
    public void sendVertifyCode() {
        // Stored in the username field, but verifyCode() reads the form again, so the account
        // requested is the number present at submit time, not necessarily the one the code was
        // sent to.
        username = getAttachedView().getPhoneNum().trim();

        if (TextUtils.isEmpty(username)) {
            getAttachedView().toast("手机号码不能为空");
            return;
        }
        if (!DateUtil.isMobile(username)) {
            getAttachedView().toast("手机号码格式不正确");
            return;
        }
        model.getVerificationCode(username)
                .compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new Observer<MetaBaseBean<SingleDataBean.msgCode>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The countdown starts as soon as the request is subscribed, before any reply,
                // which also ensures cdt exists when onNext or onError calls cancelCountDown().
                startCountDown();
            }

            @Override
            public void onNext(MetaBaseBean<SingleDataBean.msgCode> bean) {
                try {
                    // Both the success flag and code 200 are required; otherwise the server
                    // message is shown and the resend button is released at once.
                    if (bean.meta.success && bean.meta.code == 200) {
                        code = bean.data.msgCode;
                        getAttachedView().toast("验证码发送成功");
                    } else {
                        getAttachedView().toast(bean.meta.msg);
                        cancelCountDown();
                    }
                } catch (Exception e) {
                    getAttachedView().toast("验证码发送失败");
                    cancelCountDown();
                }
            }

            @Override
            public void onError(Throwable e) {
                getAttachedView().toast("验证码发送失败");
                cancelCountDown();
            }

            @Override
            public void onComplete() { }
        });
    }

    private void startCountDown() {
        if (cdt == null) {
            // 60000 ms in total, with a tick every 1000 ms.
            cdt = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The view may already be detached while the timer is still running, hence the
                    // null check.
                    if (getAttachedView() != null) {
                        // Integer division turns the remaining time into whole seconds, e.g. 45300
                        // ms becomes "45s"; the second argument is false while counting and true
                        // once the text is reset.
                        getAttachedView().showCountDownText(millisUntilFinished / 1000 + "s", false);
                    }
                }

                @Override
                public void onFinish() {
                    if (getAttachedView() != null) {
                        getAttachedView().showCountDownText("获取验证码", true);
                    }
                }
            };
        }
        cdt.start();
    }

    private void cancelCountDown() {
        // Resets the button text immediately instead of waiting for onFinish.
        cdt.cancel();
        getAttachedView().showCountDownText("获取验证码", true);
    }

    @Override
    public void verifyCode() {
        // Every field is re-read here, so username and password reflect the form at submit time
        // and are what registerUser() or resetUserPwd() send.
        username = getAttachedView().getPhoneNum().trim();
        password = getAttachedView().getPassword().trim();
        String inputCode = getAttachedView().getCode().trim();
        String confirmPassword = getAttachedView().getConfirmPassword().trim();

        if (TextUtils.isEmpty(username)) {
            getAttachedView().toast("手机号码不能为空");
            return;
        }
        if (!DateUtil.isMobile(username)) {
            getAttachedView().toast("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getAttachedView().toast("密码不能为空");
            return;
        }
        // The checks run in order and return at the first failure, so only one message is shown
        // per submit.
        if (!DateUtil.isPasswordLetterAndNum(password)) {
            getAttachedView().toast("密码格式不正确");
            return;
        }
        if (!password.equals(confirmPassword)) {
            getAttachedView().toast("两次输入的密码不一致");
            return;
        }
        // Compares against the code the server returned to sendVertifyCode(); nothing is sent
        // unless the trimmed input matches it exactly.
        if (StringUtils.isEmpty(inputCode) || !inputCode.equals(code)) {
            getAttachedView().toast("验证码不正确");
        } else {
            // The loading indicator shown here is hidden by the request's onError or onComplete.
            getAttachedView().showLoading("");
            if (type == 0) registerUser();
            else resetUserPwd();
        }
    }

    @Override
    public void registerUser() {
        // Either value missing, e.g. a launch without openid extras, falls back to the phone-only
        // registration.
        if (StringUtils.isEmpty(openid) || StringUtils.isEmpty(sessionKey)) {
            registerPhoneUser();
        } else {
            registerWechatUser();
        }
    }

    private void registerWechatUser() {
        model.registerWechatUser(openid, password, username, sessionKey)
                .compose(RetrofitFactory.<MetaBaseBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {
                        try {
                            if (bean.meta.success && bean.meta.code == 200) {
                                getAttachedView().toast("注册成功");
                                // Cached under the key that SplashModel.getUserName() reads back.
                                SPUtils.setCache(getContext(), "username", username);
                                // Result 0 tells the caller the operation succeeded;
                                // privacyPolicyRejected() uses -10 instead.
                                getAttachedView().setActivityResult(0);
                                getAttachedView().finish();
                            } else
                                getAttachedView().toast("注册失败");
                        } catch (Exception e) {
                            getAttachedView().toast("解析返回数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // fastjson parse failures get their own message; any other error gets the
                        // generic failure toast.
                        if (e instanceof JSONException) {
                            e.printStackTrace();
                            getAttachedView().toast("返回的数据格式不正确");
                        } else
                            getAttachedView().toast("注册失败");
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    private void registerPhoneUser() {
        model.registerPhoneUser(username, password)
                .compose(RetrofitFactory.<MetaBaseBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean bean) {
                        try {
                            // Unlike the openid path, a rejected phone registration shows the
                            // server's own message.
                            if (bean.meta.success && bean.meta.code == 200) {
                                getAttachedView().toast("注册成功");
                                SPUtils.setCache(getContext(), "username", username);
                                getAttachedView().setActivityResult(0);
                                getAttachedView().finish();
                            } else
                                getAttachedView().toast(bean.meta.msg);
                        } catch (Exception e) {
                            getAttachedView().toast("解析返回数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof JSONException) {
                            e.printStackTrace();
                            getAttachedView().toast("返回的数据格式不正确");
                        } else
                            getAttachedView().toast("注册失败");
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    @Override
    public void resetUserPwd() {
        model.resetUserPwd(username, password)
                .compose(RetrofitFactory.<MetaBaseBean<String>>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<String>>() {
                    @Override
                    public void onNext(MetaBaseBean<String> bean) {
                        try {
                            // Only the code is checked here, not the success flag; the server
                            // message is toasted in both outcomes, after finish() when the reset
                            // succeeded.
                            if (bean.meta.code == 200) {
                                // Cached under the key that SplashModel.getPassword() reads back.
                                SPUtils.setCache(getContext(), "password", password);
                                getAttachedView().setActivityResult(0);
                                getAttachedView().finish();
                            }
                            getAttachedView().toast(bean.meta.msg);
                        } catch (Exception e) {
                            getAttachedView().toast("重置密码失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getAttachedView().toast("重置密码失败");
                        getAttachedView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getAttachedView().hideLoading();
                    }
                });
    }

    @Override
    public void privacyPolicyRejected() {
        getAttachedView().hidePrivacyPolicyDialog();
        // -10 lets the caller tell a declined privacy policy apart from success (0).
        getAttachedView().setActivityResult(-10);
        getAttachedView().finish();
    }

    @Override
    public void privacyPolicyAccepted() {
        // Accepting only closes the dialog; the user stays on the form.
        getAttachedView().hidePrivacyPolicyDialog();
    }
}
