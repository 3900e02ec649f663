/*
 * Runs phone-number registration in two steps through the SMS SDK. Tapping the get-code button
 * calls sendCode, which asks the SDK to text a verification code. Tapping register checks the form
 * and calls submitCode, which submits the code. When the SDK reports that the submission
 * completed, the handler posts the registration to the server through RegHttpUtils. The server's
 * answer comes back as a Message to handler, which shows the outcome and opens the login screen on
 * success. Through listen, the activity keeps one SDK event handler registered at a time and drops
 * it in onDestroy.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.utils.httputils.RegHttpUtils;

/**
 * 注册
 */
public class MainRegActivity extends BaseActivity {

    private Context mContext;
    private EditText etVCode;
    private EditText etVGetcode;
    private EditText etVGetpass;
    private TextView textTitle;
    private Button btRegZc;
    private Button btregzc;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity (the main
     * thread), and handleMessage runs there even though the SDK and network callbacks run
     * elsewhere.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Boolean. A null unboxes with a NullPointerException, and any other
            // type throws ClassCastException.
            boolean result =(boolean)msg.obj;
            Log.e("正在注册",result+"注册状态");
            if (result){
                Toast.makeText(mContext, "用户名注册成功", Toast.LENGTH_SHORT).show();
                // On success the login screen is opened without finishing this screen, so Back
                // returns to the registration form.
                Intent intent=new Intent(MainRegActivity.this,LoginNewActivity.class);
                startActivity(intent);
            }else {
                Toast.makeText(mContext, "用户名注册失败/用户已注册！", Toast.LENGTH_SHORT).show();
            }


        }
    } ;
    private static boolean result = false;
    private static String userId;
    /** The one handler registered with the SMS SDK: each request replaces the one before. */
    private EventHandler eventHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_regis);
        mContext = this;
    }

    /**
     * MainRegActivity_ViewBinding routes the three listed ids to this method, and initView also
     * sets this activity as listener on two of them.
     */
    @OnClick({R.id.regis_hqyzm, R.id.bt_reg_zc, R.id.bt_login})
    @Override
    public void onClick(View v) {

        // Read once for every branch. The register branch later reads the same field again as the
        // user name.
        String phone = etVGetcode.getText().toString();
        switch (v.getId()) {
            case R.id.bt_login:
                startActivity(new Intent(this, LoginNewActivity.class));
                break;
            case R.id.bt_reg_zc:
                //虚拟注册框
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(mContext)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在验证注册！")
                        .create();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "phone can't be null", Toast.LENGTH_SHORT).show();
                }
                String code = etVCode.getText().toString();

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "phone can't be null", Toast.LENGTH_SHORT).show();
                }
                // The user name and password are checked only after DateUtil.isMobile accepts the
                // number.
                if (DateUtil.isMobile(phone)) {
                    Toast.makeText(this, "手机号码格式正确", Toast.LENGTH_SHORT).show();
                    Log.i("ssss",phone);
                    // Read from the same field as phone, so the trimmed phone number serves as the
                    // account name.
                    String userName = etVGetcode.getText().toString().trim();
                    String password = etVGetpass.getText().toString().trim();
                    if (!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(password)){
                        Log.e("11",userName+"输入的用户名");
                        // Uses country code 86. The server call happens later, in the SDK
                        // callback, not here.
                        submitCode("86", phone, code);
                    }else {
                        Toast.makeText(mContext, "用户名密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.regis_hqyzm:
               //点击发送验证码
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "phone can't be null", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送验证码
                sendCode("86", phone);
                if (result){
                    Toast.makeText(this, "已发送验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_test3:
                Toast.makeText(this,"show",Toast.LENGTH_SHORT).show();
                SMSSDK.getSupportedCountries();
        }
    }
    /**
     * Registers the callback before requesting the code, so a fast SDK reply is not missed. The
     * callback does not check the event type, so any completed SDK event shows the toast while it
     * stays registered.
     */
    public void sendCode(String country, String phone) {
        listen(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                    // The SDK calls back on its own thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainRegActivity.this,"已发送验证码",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        SMSSDK.getVerificationCode(country,phone);
    }
    /**
     * The user name and password are read now and captured as finals, so later edits to the fields
     * do not change what is sent. Only a completed EVENT_SUBMIT_VERIFICATION_CODE leads to the
     * server request, and any other result does nothing.
     */
    public void submitCode(String country, String phone, String code) {
        final String userName = etVGetcode.getText().toString().trim();
        final String password = etVGetpass.getText().toString().trim();
        listen(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
                        && result == SMSSDK.RESULT_COMPLETE) {//回调完成
                    // handleMessage expects this call to post a Message whose obj is a Boolean.
                    RegHttpUtils.requestNetForPostRegister(handler,userName,password);
                }
            }
        });
        SMSSDK.submitVerificationCode("86", phone, code);
    }
    /**
     * Unregisters the previous handler before storing and registering the new one, so at most one
     * of this activity's handlers receives SDK events.
     */
    private void listen(EventHandler handler) {
        SMSSDK.unregisterEventHandler(eventHandler);
        eventHandler = handler;
        SMSSDK.registerEventHandler(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the last registered handler so the SDK stops calling into this destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected boolean isRegisterEvent() {
        return super.isRegisterEvent();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        // btregzc and btRegZc both end up holding the same bt_reg_zc button.
        btregzc = (Button) findViewById(R.id.bt_reg_zc);
        btregzc.setOnClickListener(this);
        findViewById(R.id.regis_hqyzm).setOnClickListener(this);
        // etVCode holds the verification code, etVGetcode holds the phone number, and etVGetpass
        // holds the password.
        etVCode = (EditText) findViewById(R.id.regis_yhm_yzm);
        etVGetcode = (EditText) findViewById(R.id.regis_yhm_sj);
        etVGetpass = (EditText) findViewById(R.id.regis_pass);
        textTitle= (TextView) findViewById(R.id.text_title);
        btRegZc= (Button) findViewById(R.id.bt_reg_zc);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {

    }

}
