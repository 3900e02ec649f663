package com.priletec.cloudgroup.emecloud.mvp.page_team.my_team;

import com.hyphenate.easeui.app.base.BaseFragment;
import com.priletec.cloudgroup.emecloud.R;

/**
 * 团队页(底部第二个标签)
 */
public class MyTeamFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_team;
    }

    @Override
    protected void init() {
    }

    /**
     * 收到聊天消息时由首页调用(在聊天线程)
     */
    public void refreshUIWithMessage() {
    }
}
