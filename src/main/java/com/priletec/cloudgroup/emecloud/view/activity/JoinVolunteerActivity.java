/*
 * Lets a user either submit identity details for volunteer certification or, when the locally
 * stored user's volunteer sign is 1, go on to the professional-volunteer application. onCreate
 * binds the views and makes this activity the Saripaar validator's listener, then chooses which
 * panel is visible. Pressing the identify button runs validation. Success opens a confirm dialog,
 * and confirming starts AddvolunteerActivity with the phone, userId, name and card number from the
 * form. submitVolIdentity posts the name and card number together with the intent's phone extra,
 * and reports the JSON status in a toast.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.mm.opensdk.utils.Log;
import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.AddvolunteerActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerRulesActivity;

import java.util.List;

import utils.Conts;

public class JoinVolunteerActivity extends BaseActivity implements View.OnClickListener, Validator.ValidationListener {
    /**
     * Validation fails unless the text is non-empty and matches this pattern: a listed prefix
     * followed by eight more digits, so "13812345678" passes as "138" plus "12345678".
     */
    @BindView(R.id.et_phone)
    @NotEmpty(messageResId = R.string.errorMessage)
    @Pattern(regex = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$", messageResId = R.string.invalid_phone_number)
    EditText etphone;
    @BindView(R.id.et_realname)
    @NotEmpty(messageResId = R.string.errorMessage)
    EditText etrealname;
    /**
     * Must be non-empty and match the digit pattern below; a mismatch sets the invalid ID card
     * message on the field.
     */
    @BindView(R.id.et_cardnum)
    @NotEmpty(messageResId = R.string.errorMessage)
    @Pattern(regex = "^\\d{15}|\\d{18}$",messageResId = R.string.invalid_id_card_number)
    EditText etcardnum;
    /**
     * Holds the professional-volunteer button; onCreate makes it visible only when the local
     * user's volunteer sign equals 1.
     */
    @BindView(R.id.ll_joinProfessional)
    LinearLayout mLinearLayout;
    /**
     * Identity-certification panel, hidden in that same volunteer case.
     */
    @BindView(R.id.ll_identity)
    LinearLayout identityLinearLayout;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate overwrites it, and
     * the confirm dialog forwards it.
     */
    private static Long userId;
    private static String username;

    /**
     * Reads the validation annotations on the fields above; it stays null until onCreate creates
     * it.
     */
    protected Validator validator;


    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void processClick(View v) {


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_certification);
        // Binding must come after setContentView so the ids resolve, and before the validator is
        // built, because the validator inspects these annotated fields.
        ButterKnife.bind(this);
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Falls back to 1 when the launching intent has no "userId" long extra.
        userId = getIntent().getLongExtra("userId", 1);

        //如果已经是志愿者，则显示加入专业志愿者申请按钮，没有则显示身份认证申请按钮
        if (App.getLocalUser().getVolunteerSign() == 1) {
            identityLinearLayout.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initView() {
    }


    @OnClick({R.id.bt_indentifyim, R.id.button_backward, R.id.bt_joinProfessional})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_indentifyim://身份认证提交按钮,先验证，如果通过则提交
                // validate() returns nothing here; the result arrives through
                // onValidationSucceeded or onValidationFailed below.
                validator.validate();
                break;
            case R.id.button_backward://返回按钮
                finish();
                break;
            case R.id.bt_joinProfessional://点击加入专业志愿者按钮
                // Starts the rules screen without passing any extras.
                Intent intent = new Intent(JoinVolunteerActivity.this, ApplyVolunteerRulesActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    //提交实名认证
    public void submitVolIdentity() {
        // The toast appears at once, before the POST is sent, so the user gets feedback while the
        // request is pending.
        Toast.makeText(mContext, "正在提交", Toast.LENGTH_SHORT).show();

        Log.e("<传值情况>", getIntent().getStringExtra("userPhone"));

        // The phone is taken from the launching intent's "userPhone" extra, not from the phone
        // field; the name and card number come from the form.
        ViseHttp.POST(Conts.IDENTIFICATION_VOL)
                .tag("request_post_2")
                .addForm("userPhone", getIntent().getStringExtra("userPhone"))
                .addForm("identityName", etrealname.getText().toString())
                .addForm("identityCard", etcardnum.getText().toString()
                )
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the status values "error" and "ok" produce a toast; any other
                        // status value shows nothing to the user.
                        JSONObject jsonObject = JSON.parseObject(data);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        ViseLog.i("request onSuccess!");
                        if (status.equals("error")) {
                            Toast.makeText(mContext, "提交失败" + message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("ok")) {
                            Toast.makeText(mContext, "提交成功" + message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request is only logged; the user sees no message.
                        ViseLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);

                    }
                });


    }


    //验证身份信息无误后，弹出确认框
    private void showMessagePositiveDialog() {
        // Cancel only closes the dialog. Confirm hands the data to the next screen and sends no
        // request from here.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("认证后，可加入志愿者！")
                .setMessage("确定要认证吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The toast is shown before AddvolunteerActivity starts, right after the
                        // dialog is dismissed.
                        Toast.makeText(JoinVolunteerActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        //跳转页面
                        Intent intent = new Intent(JoinVolunteerActivity.this, AddvolunteerActivity.class);

                        // Here the phone comes from the form field, whereas submitVolIdentity
                        // reads it from the intent extra.
                        intent.putExtra("userPhone", etphone.getText().toString());//携带手机号
                        intent.putExtra("userId", userId);//携带userId
                        intent.putExtra("identityName", etrealname.getText().toString());//携带姓名信息
                        intent.putExtra("identityCard", etcardnum.getText().toString());//携带身份证信息

                        startActivity(intent);
                    }
                })
                .show();

    }

    //当表单填写无误，则调用showMessagePositiveDialog弹出界面，表单存在错误，则拦截
    @Override
    public void onValidationSucceeded() {
        showMessagePositiveDialog();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error collates the messages of every rule its view failed, so an empty card field
        // carries all of its failed rules' texts in one string.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }
}
