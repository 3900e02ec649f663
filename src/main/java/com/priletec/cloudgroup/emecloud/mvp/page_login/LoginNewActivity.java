/*
 * Login screen view. It binds its widgets with ButterKnife and forwards each click, checkbox
 * change and activity result to LoginPresenter. It exposes the form text, the remember checkbox,
 * navigation and dialogs through LoginContract.View, so the presenter never touches widgets
 * directly. The presenter is built with the application context and this view.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.utils.Utils;

public class LoginNewActivity extends MVPBaseActivity<LoginPresenter> implements CompoundButton.OnCheckedChangeListener, LoginContract.View {

    @BindView(R.id.button_reg)
    Button mBtnRegister;//注册按钮
    @BindView(R.id.et_phonenum)
    EditText mEtUserName;//用户名输入框
    @BindView(R.id.pass)
    EditText mEtPassword;//密码输入框
    @BindView(R.id.cb_rem)
    CheckBox mCbRember;//记住密码单选框
    @BindView(R.id.bt_login)
    Button mBtnLogin;//登陆按钮
    @BindView(R.id.tv_find)
    TextView mTvFindPwd;//找回密码

    @Override
    protected void init() {
        // Binding must come first: mCbRember is null until ButterKnife has filled it, so
        // registerListener would fail.
        ButterKnife.bind(this);
        registerListener();
    }

    private void registerListener() {
        mCbRember.setOnCheckedChangeListener(this);
    }

    /**
     * Both WeChat ids lead to the same presenter call. The back button finishes the screen without
     * involving the presenter.
     */
    @OnClick({R.id.bt_login, R.id.button_reg, R.id.iv_wechat_login, R.id.button_backward, R.id.login_wx, R.id.tv_find})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login://登录
                mPresenter.login();
                break;
            case R.id.button_reg://注册新用户
                mPresenter.register();
                break;
            case R.id.tv_find://找回密码
                mPresenter.findPassword();
                break;
            case R.id.iv_wechat_login:
            case R.id.login_wx:
                mPresenter.WXLogin();
                break;
            case R.id.button_backward:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // setChecked fires this listener whenever the state changes, so setRemeberCheck from the
        // presenter is also reported back here.
        mPresenter.onCheckedChanged(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class handles the result before the presenter sees it.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected LoginPresenter createPresenter() {
        // The presenter gets the application context rather than this activity, plus this activity
        // as the view.
        return new LoginPresenter(getApplicationContext(), this);
    }

    @Override
    public void setUsername(String username) {
        mEtUserName.setText(username);
    }

    @Override
    public void setPassword(String password) {
        mEtPassword.setText(password);
    }

    @Override
    public String getUsername() {
        // An empty field yields "" from toString.
        return mEtUserName.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public void setRemeberCheck(boolean remeber) {
        mCbRember.setChecked(remeber);
    }

    @Override
    public Intent getStartIntent() {
        return getIntent();
    }

    @Override
    public void toast(String msg) {
        Utils.toastShort(this, msg);
    }

    @Override
    public void showDialog(String msg) {
        super.showDialog(msg);
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
    }

    @Override
    public void startActivity(Intent intent, Class cls) {
        // setClass replaces any component already on the intent, so the cls argument always
        // decides the destination.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, Class cls, int requestCode) {
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_login;
    }
}
