package com.priletec.cloudgroup.emecloud.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;

/**
 * 使用指南
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.button_backward})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_backward) {
            finish();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }
}
