/*
 * Shows a team's group chat. It reads the group and team ids from the launching intent, then
 * attaches the chat fragment with those arguments and a helper that stamps the user's profile on
 * messages and opens team management. It fetches the team's member list over Retrofit and saves
 * each member as a local contact, so rows can show names and avatars. It fetches again whenever
 * the SDK reports a member joining. A group listener registered in init closes the screen when
 * this group is destroyed and is removed in onDestroy. A RESULT_QUIT_TEAM result from any activity
 * started for result also closes it.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.app.db.UserDao;
import com.hyphenate.easeui.app.easeui.ChatActivity;
import com.hyphenate.easeui.app.utils.EaseUiHelp;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.TeamDetailBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage.TeamManagementActivity;

import java.util.List;

import utils.StringUtils;

/**
 * 自己实现的聊天界面
 */

public class PriletecChatActivity extends ChatActivity {
    /**
     * Compared in onActivityResult against the result code only; the request code plays no part.
     */
    public static final int RESULT_QUIT_TEAM=3322;


    private PrileTecEaseChatFragment chatFragment;
    /**
     * Kept in a field so onDestroy can unregister the same instance from the SDK.
     */
    private EaseGroupListener groupChangeListener;

    @Override
    protected void init() {
        // These extra keys must match what the launching screen puts in. groupId is the chat
        // group; priletecGroupId is the team id used for the member request.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        searchMsg = getIntent().getParcelableExtra("searchMsg");
        priletecGroupId = getIntent().getStringExtra("priletecGroupId");
        groOwner = getIntent().getStringExtra("groOwner");//群主

        // The cast holds because getChatFragment below is overridden to return a
        // PrileTecEaseChatFragment.
        chatFragment = (PrileTecEaseChatFragment) getChatFragment();
        //pass parameters to chat fragment
        Bundle args = new Bundle();
        args.putInt("chatType", 2);
        // The chat group id is passed as the conversation's userId, and the group name as its
        // userName.
        args.putString("userId", groupId);
        args.putString("userName", groupName);
        args.putParcelable("searchMsg", searchMsg);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        // The helper is set on the same instance that was just added, after the transaction is
        // committed.
        chatFragment.setChatFragmentHelper(getChatFragmentHelper());//这个很关键

        // Members are loaded by the team id, not by the chat group id.
        loadGroupDetails(priletecGroupId);
        //环信相关的
        groupChangeListener = new EaseGroupListener() {

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                // group is dismissed
                // prompt group is dismissed and finish this activity
                // Called on the SDK's thread, so the toast and finish run on the UI thread.
                if (PriletecChatActivity.this.groupId.equals(groupId)) {
                    runOnUiThread(() -> {
                        toast("小队已被解散");
                        finish();
                    });
                }
            }

            @Override
            public void onMemberJoined(String groupId, String member) {
                // Reloads the whole member list for this screen's team without checking which
                // group the event names.
                loadGroupDetails(priletecGroupId);
            }

            @Override
            public void onUserRemoved(String groupId, String groupName) {

            }
        };
        // Registered in init and removed in onDestroy; without that removal the SDK would keep
        // calling this activity after it closes.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    @Override
    public EaseChatFragment getChatFragment() {
        // Returns a new fragment on each call; init calls it once and keeps the result.
        return new PrileTecEaseChatFragment();
    }

    @Override
    public EaseChatFragment.EaseChatFragmentHelper getChatFragmentHelper() {
        // Returns a new helper on each call; it reads the activity's fields when its callbacks
        // run.
        return new MyEaseChatFragmentHelper();
    }

    /**
     * 向消息添加自定义属性
     *
     * @param message
     */
    public static void setUserInfoInMessage(EMMessage message) {
        // Reads the logged-in user from App on every call; each attribute is set only when its
        // value is non-empty, so missing fields leave that key off the message.
        final PriletecUser user = App.getPriletecUser().getUser();
        if (!StringUtils.isEmpty(user.getUserPic())) {
            message.setAttribute("avatar", user.getUserPic());
        }
        if (!StringUtils.isEmpty(user.getUserName())) {
            message.setAttribute("nickname", user.getUserName());
        }
        if (!StringUtils.isEmpty(user.getUserPhone())) {
            message.setAttribute("phone", user.getUserPhone());
        }
    }

    @Override
    protected void loadGroupDetails(String priletec_teamId) {
        // The request is bound to the activity lifecycle through normalTrans and bindToLifecycle.
        RetrofitFactory.getInstance().API().groupMembers(priletec_teamId)
                .compose(RetrofitFactory.normalTrans(this.bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<TeamDetailBean.Member>>> memberListBean) {
                        try {
                            // Responses with any other code are ignored without feedback.
                            if (memberListBean.meta.code == 200) {
                                UserDao dao = new UserDao(PriletecChatActivity.this);
                                // Any exception in this loop, such as a null data list, is caught
                                // below and printed, and the remaining members are then skipped.
                                for (int i = 0; i < memberListBean.data.data.size(); i++) {
                                    TeamDetailBean.Member member = memberListBean.data.data.get(i);
                                    // A member with a null phone is skipped entirely, even if it
                                    // has a name.
                                    if (member == null || member.getUserPhone() == null) {
                                        continue;
                                    }

                                    // The contact key is the phone unless the phone is empty, in
                                    // which case it is the name. For example, phone "" with name
                                    // "n1" gives key "n1", and the nickname falls back the other
                                    // way.
                                    EaseUser user = new EaseUser(TextUtils.isEmpty(member.getUserPhone()) ? member.getUserName() : member.getUserPhone());
                                    //用户头像
                                    user.setAvatar(member.getUserPic() + "");
                                    //用户昵称
                                    user.setNickname(TextUtils.isEmpty(member.getUserName()) ? member.getUserPhone() : member.getUserName());
                                    //保存联系人
                                    dao.saveContact(user);
                                    //刷新联系人
                                    EaseUiHelp.getInstance().invalidateContactList();
                                }
                            }
                        } catch (Exception e) {
                            //请求成功，解析出错
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * An inner class, so the callbacks read the activity's current groupId, groupName, groOwner
     * and priletecGroupId.
     */
    class MyEaseChatFragmentHelper implements EaseChatFragment.EaseChatFragmentHelper {

        @Override
        public void onSetMessageAttributes(EMMessage message) {
            setUserInfoInMessage(message);
        }

        @Override
        public void onEnterToChatDetails() {
            // Opens team management with the same ids, an empty group image, type 1 and request
            // code 1; a RESULT_QUIT_TEAM reply is handled in onActivityResult.
            Intent intent = new Intent(PriletecChatActivity.this, TeamManagementActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupName", groupName);
            intent.putExtra("groOwner", groOwner);//群主
            intent.putExtra("priletecGroupId", priletecGroupId);
            intent.putExtra("groupImg", "");
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onAvatarClick(String username) {
            //头像点击事件
        }

        @Override
        public void onAvatarLongClick(String username) {
            //头像长按事件
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息框点击事件
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            //消息框长按事件
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            // Supplies no custom row provider, unlike the rescue helper.
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init registered the listener.
        if (groupChangeListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before super, so a quit result finishes the screen without being passed on to
        // the base class or its fragments.
        if (RESULT_QUIT_TEAM==resultCode){
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
