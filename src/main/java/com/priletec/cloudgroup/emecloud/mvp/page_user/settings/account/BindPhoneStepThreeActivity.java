/*
 * Third step: it takes the new number typed by the user, checks it, and passes it as the "phone"
 * extra to BindPhoneStepFourActivity.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

public class BindPhoneStepThreeActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_bind_phone_next)
    TextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_step_3;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        // Checks run in order and stop at the first failure: empty input, then format through
        // DateUtil.isMobile, then equality with the current number, so the number bound now is
        // refused.
        tvNext.setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!DateUtil.isMobile(phone)) {
                Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }

            if (App.getUserPhone().equals(phone)) {
                Toast.makeText(this, "换绑的手机号应与之前的不同", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(this, BindPhoneStepFourActivity.class);
            // The key must match the one BindPhoneStepFourActivity reads with getStringExtra.
            intent.putExtra("phone", phone);
            startActivity(intent);
        });
    }
}
