/*
 * Hosts a group chat screen. init reads the group id, name, search message and two more strings
 * from the launching intent. It passes the first three, plus chat type 2, to a new
 * EaseChatFragment and attaches a helper that handles the fragment's callbacks. It also posts the
 * group id to the group-detail endpoint and saves each returned member locally through UserDao.
 * Opening group details uses request code 1, and onActivityResult either closes this screen or
 * forwards a result, depending on the codes that come back.
 */
package com.hyphenate.easeui.app.easeui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.GroupDetailActivity;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.bean.MenbersBean;
import com.hyphenate.easeui.app.db.UserDao;
import com.hyphenate.easeui.app.http.ReqCallBack;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.Conts;

/**
 * Group chat screen hosting an {@link EaseChatFragment}.
 */
public class ChatActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_chat;
    }

    /**
     * id of the group being chatted in
     */
    public String groupId;
    public String groupName;

    protected String priletecGroupId;
    protected String groOwner;

    protected EMMessage searchMsg;

    @Override
    protected void init() {
        // A missing extra leaves the field null, and a null groupId would then go to both the
        // fragment and the detail request.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        searchMsg = getIntent().getParcelableExtra("searchMsg");
        priletecGroupId = getIntent().getStringExtra("priletecGroupId");
        groOwner = getIntent().getStringExtra("groOwner");

        EaseChatFragment chatFragment = getChatFragment();
        //pass parameters to chat fragment
        Bundle bundle = new Bundle();
        // The fragment reads its setup from these argument keys, so they must match the names
        // EaseChatFragment looks up.
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        bundle.putString("userName", groupName);
        bundle.putParcelable("searchMsg", searchMsg);

        // Arguments must be set before the transaction is committed. Because commit() is
        // asynchronous, the helper assigned on the next line is already in place when the fragment
        // starts.
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        chatFragment.setChatFragmentHelper(getChatFragmentHelper());
        loadGroupDetails(groupId);
    }


    public EaseChatFragment.EaseChatFragmentHelper getChatFragmentHelper() {
        return new MyEaseChatFragmentHelper();
    }

    public EaseChatFragment getChatFragment() {
        return new EaseChatFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent. Result code 111 from any child finishes this screen, and
        // request code 1 (group details) also sets result 1 for this activity's caller, so both
        // can apply together.
        if (resultCode == 111)
            finish();
        if (requestCode == 1)
            setResult(1);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go only to PermissionsManager; super is not called.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    protected void loadGroupDetails(String easemobIds) {
        Map<String, String> params = new HashMap<>();
        // The endpoint receives the group id under the key grousId.
        params.put("grousId", easemobIds);

        httpManager.asyncHttpPost(Conts.GROUPDETAIL, params, MenbersBean.class, new ReqCallBack<MenbersBean>() {
            @Override
            public void onReqSuccess(MenbersBean dataBean) {

                // Each empty layer of the response ends the callback quietly, and nothing is
                // written to the database.
                if (dataBean == null) return;
                if (dataBean.getData() == null) return;

                //判空
                if (dataBean.getData().getAffiliations() == null || dataBean.getData().getAffiliations().size() == 0)
                    return;
                List<MenbersBean.DataBean.AffiliationsBean> list = dataBean.getData().getAffiliations();

                UserDao dao = new UserDao(ChatActivity.this);
                for (int i = 0; i < list.size(); i++) {
                    MenbersBean.DataBean.AffiliationsBean item = list.get(i);
                    if (item == null) continue;

                    // The owner field takes priority over member for both the id and the nickname.
                    // For example, owner "" and member "bob" give a user "bob", while owner "ann"
                    // gives "ann" whatever member holds.
                    EaseUser easeUser = new EaseUser(TextUtils.isEmpty(item.getOwner()) ? item.getMember() : item.getOwner());
                    // Concatenating with an empty string turns a null image into the text "null"
                    // instead of null.
                    easeUser.setAvatar(item.getImg() + "");
                    easeUser.setNickname(TextUtils.isEmpty(item.getOwner()) ? item.getMember() : item.getOwner());

                    // A single UserDao serves the whole list, and each non-null entry produces one
                    // saveContact call.
                    dao.saveContact(easeUser);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request is only logged, so the chat still opens without any member
                // data.
                L.e(Conts.GROUPDETAIL, errorMsg);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    class MyEaseChatFragmentHelper implements EaseChatFragment.EaseChatFragmentHelper {

        @Override
        public void onSetMessageAttributes(EMMessage message) {
            //you could add more extra attributes to outgoing message
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            // Returning false reports the extend-menu item as not handled here.
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return null;
        }

        @Override
        public void onEnterToChatDetails() {
            // Group details opens with an empty image and type 1. Request code 1 is what
            // onActivityResult later checks to forward the result.
            Intent intent = new Intent(ChatActivity.this, GroupDetailActivity.class)
                    .putExtra("groupId", groupId)
                    .putExtra("groupName", groupName)
                    .putExtra("groupImg", "").putExtra("type", 1);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onAvatarClick(String username) {
            //handling when user click avatar
        }

        @Override
        public void onAvatarLongClick(String username) {
            //handling when user long click avatar
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            //消息框长按
        }

    }
}
