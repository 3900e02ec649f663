package com.priletec.cloudgroup.emecloud.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import utils.Conts;

/**
 * 添加紧急联系人(extra userId); 保存成功后关闭, 联系人列表返回时重新加载
 */
public class EmecontactAddcontactActivity extends BaseActivity {
    protected EditText etName;
    protected EditText etPhone;
    protected EditText etRela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emecontact_add);
    }

    @Override
    protected void initView() {
        ((TextView) F(R.id.text_title)).setText("添加紧急联系人");
        etName = F(R.id.et_emecon_name);
        etPhone = F(R.id.et_emecon_phone);
        etRela = F(R.id.et_emecon_rela);
        C(F(R.id.bt_save));
        C(F(R.id.button_backward));
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.button_backward) {
            finish();
            return;
        }
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            etName.setError("请输入姓名");
        } else if (!DateUtil.isMobile(phone)) {
            etPhone.setError("请输入正确的手机号码");
        } else {
            save(name, phone);
        }
    }

    protected void save(String name, String phone) {
        send(Conts.insertEmeCon(), "userId", getIntent().getLongExtra("userId", 1L), name, phone);
    }

    /** 提交表单(key=value 指明联系人或用户), "ok" 时关闭, 否则显示服务端的消息 */
    protected void send(String url, String key, Long value, String name, String phone) {
        ViseHttp.POST(url)
                .addForm(key, value)
                .addForm("emeconName", name)
                .addForm("emeconPhone", phone)
                .addForm("emeconRela", etRela.getText().toString().trim())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JSON.parseObject(result);
                        if ("ok".equals(json.getString("status"))) {
                            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }
}
