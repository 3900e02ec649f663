package com.priletec.cloudgroup.emecloud.mvp.page_help;

import com.hyphenate.easeui.app.base.BaseFragment;
import com.priletec.cloudgroup.emecloud.R;

/**
 * 求助页(底部第三个标签)
 */
public class MainOnekeyActivity extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_onekey;
    }

    @Override
    protected void init() {
    }
}
