/*
 * Registration screen acting as the View half of RegisterContract: both button clicks go to the
 * presenter, and the presenter reads the typed phone number, code and passwords back through the
 * getters here. The presenter drives the screen through the show and hide methods: the countdown
 * label, the submit text, the title, the privacy-policy sheet and finally the activity result. The
 * layout comes from getLayoutId and the presenter from createPresenter, both overrides of the base
 * activity. init binds the views before it masks the two password fields.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login.register;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.app.view.MyQMUIBottomSheet;
import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import utils.EditTextUtils;
import utils.StringUtils;

/**
 * 注册页面
 */
public class MainRegNewActivity extends MVPBaseActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.regis_yhm_sj)
    EditText mEtUserName;
    @BindView(R.id.regis_yhm_yzm)
    EditText mEtVertifyCode;
    @BindView(R.id.regis_hqyzm)
    TextView mBtnGetVertifyCode;

    @BindView(R.id.regis_pass)
    EditText mEtPwd;


    @BindView(R.id.bt_reg_zc)
    Button mBtnRegister;


    private int waitTime = 60;
    private int type = 0;

    private String code = null;
    private String sessionKey;
    private String openid;
    private String username;
    private String password;
    private MyQMUIBottomSheet infoDialog;

    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.et_regis_pass_confirm)
    EditText et_regis_pass_confirm;
    @BindView(R.id.ttv_title)
    TitleView ttv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_regis;
    }

    @Override
    protected void init() {
        // Binding has to run first: until it does, the @BindView fields are null and the masking
        // calls below would be given null views.
        ButterKnife.bind(this);
        EditTextUtils.asteriskTransform(et_regis_pass_confirm);
        EditTextUtils.asteriskTransform(mEtPwd);
    }

    /**
     * Both ids route here. The register button asks the presenter to check the code, and the
     * get-code control asks it to send one. Clicks arrive through the binding's debouncing
     * listeners.
     */
    @OnClick({R.id.bt_reg_zc, R.id.regis_hqyzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_reg_zc:
                mPresenter.verifyCode();
                break;
            case R.id.regis_hqyzm:
                mPresenter.sendVertifyCode();
                break;
        }
    }

    /**
     * 验证
     */
    private void Vertify() {

    }

    private void registerUser() {
        // The WeChat path is taken only when both openid and sessionKey are non-empty. If either
        // counts as empty to StringUtils.isEmpty (for example openid set but sessionKey null), the
        // phone path is taken.
        if (StringUtils.isEmpty(openid) || StringUtils.isEmpty(sessionKey)) {
            registerPhoneUser();
        } else {
            registerWechatUser();
        }
    }

    /**
     * 使用微信注册
     */
    private void registerWechatUser() {

    }

    /**
     * 使用手机号注册
     */
    private void registerPhoneUser() {

    }

    /**
     * 发送验证码
     */
    private void sendVertifyCode() {

    }


    private void resetUserPwd() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        // The presenter gets the base context, not the activity itself.
        return new RegisterPresenter(getBaseContext(), this);
    }

    @Override
    public void showCountDownText(String text, boolean clickable) {
        mBtnGetVertifyCode.setText(text);
        mBtnGetVertifyCode.setEnabled(clickable);
    }

    @Override
    public void showSubmitButton(String text) {
        mBtnRegister.setText(text);
    }

    @Override
    public void showTitle(String text) {
        ttv_title.setTitle(text);
    }

    @Override
    public void showPrivacyPolicyDialog() {
        // A new sheet is built on every call and replaces the field, so hidePrivacyPolicyDialog
        // can only reach the latest one.
        infoDialog = new MyQMUIBottomSheet(this);
        infoDialog.setContentView(R.layout.dialog_privacy_policy);
        infoDialog.setCancelable(false);//点击外部不可dismiss
        WindowManager.LayoutParams lp = infoDialog.getWindow().getAttributes();
        // A dimAmount of 0 leaves the screen behind the sheet undimmed.
        lp.dimAmount = 0.0f;
        infoDialog.getWindow().setAttributes(lp);
        infoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event (repeat count 0) is consumed, so back cannot close
                // the sheet. Other keys and repeated events are reported as unhandled.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {//防止按返回键
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The container id refers to a WebView, which shows the policy page bundled in the app's
        // assets.
        WebView webView = infoDialog.getContentView().findViewById(R.id.ll_container);
        TextView accept = infoDialog.getContentView().findViewById(R.id.tv_accept);
        TextView decline = infoDialog.getContentView().findViewById(R.id.tv_decline);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button closes the sheet by itself; each only tells the presenter the
                // user's choice.
                mPresenter.privacyPolicyAccepted();
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.privacyPolicyRejected();
            }
        });

        // Shows the sheet after 500 ms, unless the screen was left or destroyed by then. TimerTask
        // runs off the main thread, so show() is posted back with runOnUiThread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) infoDialog.show();
                    }
                });
            }
        }, 500);
    }

    @Override
    public void hidePrivacyPolicyDialog() {
        // The null check covers calls made before showPrivacyPolicyDialog ever built a sheet.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.cancel();
        }
    }

    @Override
    public String getPhoneNum() {
        // The getters return the raw field text with no trimming or checking.
        return mEtUserName.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEtPwd.getText().toString();
    }

    @Override
    public String getCode() {
        return mEtVertifyCode.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return et_regis_pass_confirm.getText().toString();
    }

    @Override
    public void setActivityResult(int resultCode) {
        // Sets the result code that the calling screen receives when this one finishes.
        setResult(resultCode);
    }
}
