/*
 * Team tab that lists the user's teams and adds chat state to each one from the group conversation
 * whose id is the team's group id. The presenter loads the teams and passes them to showTeams.
 * markMessages then writes unread count, last message and mute flag into the same list the adapter
 * shows, and refreshes it. Incoming chat messages arrive on another thread and are moved to the UI
 * thread before the same marking runs. The title bar's right button opens a small menu to create
 * or join a team.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.my_team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.app.view.TitleView;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseFragment;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.MyTeamAdapter;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide.JoinTeamGuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队页(底部第二个标签): 我的小队, 每行带聊天的未读、免打扰和最后一条消息; "+" 创建或加入小队
 */
public class MyTeamFragment extends MVPBaseFragment<MyTeamPresenter> {
    /**
     * Shared by reference with the adapter, so it is changed in place and never replaced.
     */
    private final List<TeamDetailBean> teams = new ArrayList<>();
    private MyTeamAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_team;
    }

    @Override
    protected void init() {
        adapter = new MyTeamAdapter(mContext, teams);
        ListView listView = contentView.findViewById(R.id.lv_my_team);
        listView.setAdapter(adapter);
        // The position indexes teams directly, which matches because the adapter was built on this
        // same list.
        listView.setOnItemClickListener((parent, view, position, id) -> mPresenter.openTeam(teams.get(position)));
        ((TitleView) contentView.findViewById(R.id.title_view)).setOnRightClickListener(this::showCreateJoinTeamDialog);
    }

    @Override
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenter(mContext, this);
    }

    public void showTeams(List<TeamDetailBean> list) {
        // Cleared and refilled in place. An empty list empties the page, and markMessages then
        // refreshes the adapter.
        teams.clear();
        teams.addAll(list);
        markMessages();
    }

    /**
     * 收到聊天消息时由首页调用(在聊天线程)
     */
    public void refreshUIWithMessage() {
        Activity activity = getActivity();
        // A detached fragment has no activity, so the refresh is skipped. The next showTeams marks
        // the messages again.
        if (activity != null) {
            activity.runOnUiThread(this::markMessages);
        }
    }

    /**
     * 从各小队的群聊填写未读、免打扰和最后一条消息
     */
    private void markMessages() {
        // Returns when the adapter is not built yet, for example when a message arrives before
        // init has run.
        if (adapter == null) {
            return;
        }
        String me = EMClient.getInstance().getCurrentUser();
        for (TeamDetailBean team : teams) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(team.getGroupId(), EMConversation.EMConversationType.GroupChat);
            // A group with no local conversation shows zero unread and no last message.
            team.setUnreadMessageCount(conversation == null ? 0 : conversation.getUnreadMsgCount());
            team.setLastMessage(conversation == null ? null : conversation.getLastMessage());
            // Mute is stored as a ring-enabled setting per current user and group, so the flag is
            // its negation.
            team.setNoDisturbance(!EaseSharedUtils.isEnableMsgRing(mContext, me, team.getGroupId()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示创建、加入小队的菜单
     */
    private void showCreateJoinTeamDialog() {
        Dialog dialog = new Dialog(mContext);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_team_create_join, null);
        dialogView.findViewById(R.id.ll_create_team).setOnClickListener(view -> {
            // Each entry closes the menu first. Create goes through the presenter's status check,
            // while join opens the guide directly.
            dialog.dismiss();
            mPresenter.createTeam();
        });
        dialogView.findViewById(R.id.ll_join_team).setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(mContext, JoinTeamGuideActivity.class));
        });
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Anchored at the top right, with a transparent background and no dimming behind it.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0F);
        dialog.show();
    }
}
