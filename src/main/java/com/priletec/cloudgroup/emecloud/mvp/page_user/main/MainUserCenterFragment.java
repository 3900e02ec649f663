package com.priletec.cloudgroup.emecloud.mvp.page_user.main;

import com.hyphenate.easeui.app.base.BaseFragment;
import com.priletec.cloudgroup.emecloud.R;

/**
 * 个人中心(底部第四个标签)
 */
public class MainUserCenterFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_user_center;
    }

    @Override
    protected void init() {
    }
}
