/*
 * Help tab fragment with two buttons: one starts the call-for-help countdown screen for a result,
 * the other opens the video rescue call screen.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.app.CallHelpActivity;
import com.hyphenate.easeui.app.base.BaseFragment;
import com.priletec.cloudgroup.emecloud.R;

/**
 * 求助页(底部第三个标签): 一键呼救与视频呼救
 */
public class MainOnekeyActivity extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_onekey;
    }

    @Override
    protected void init() {
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        contentView.findViewById(R.id.tv_call_help).setOnClickListener(this);
        contentView.findViewById(R.id.tv_video_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view falls to the else branch, which here can only be tv_video_call. The help
        // screen is started through the host activity, so the result goes to that activity and not
        // to this fragment.
        if (v.getId() == R.id.tv_call_help) {
            // 倒计时结束返回 9, MainHomeActivity 随即切到地图呼救
            getActivity().startActivityForResult(new Intent(getActivity(), CallHelpActivity.class), 9);
        } else {
            startActivity(new Intent(getActivity(), RescueVideoCallActivity.class));
        }
    }
}
