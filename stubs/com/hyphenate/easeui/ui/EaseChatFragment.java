/* Stand-in for EaseUI's EaseChatFragment: a title bar, the conversation's messages (rows from the helper's provider or
   the default ones), a text box and a send button. Arguments: "chatType" (1 single, 2 group), "userId", "userName". */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatImagePresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatLocationPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatVoicePresenter;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected EaseTitleBar titleBar;
    protected ListView listView;
    protected EditText inputView;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseGroupListener groupListener;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected MessageAdapter messageAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean titleHidden;

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    /**
     * Only a text box and a send button here; EaseUI's fragment also has a voice recorder and an
     * extend menu, so nothing in this stub calls the helper's onExtendMenuItemClick.
     */
    protected void initView() {
        View root = getView();
        titleBar = root.findViewById(R.id.ease_title_bar);
        listView = root.findViewById(R.id.ease_list);
        inputView = root.findViewById(R.id.ease_et_sendmessage);
        if (titleHidden) titleBar.setVisibility(View.GONE);
        root.findViewById(R.id.ease_btn_send).setOnClickListener(v -> {
            String text = inputView.getText().toString();
            if (TextUtils.isEmpty(text.trim())) return;
            inputView.setText("");
            sendTextMessage(text);
        });
    }

    protected void setUpView() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        String name = args.getString("userName");
        titleBar.setTitle(TextUtils.isEmpty(name) ? toChatUsername : name);
        titleBar.setLeftLayoutClickListener(v -> getActivity().finish());
        titleBar.setRightLayoutVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
        titleBar.setRightLayoutClickListener(v -> {
            if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
        });
        // Any chatType other than 2 opens a one-to-one conversation here; EaseUI's fragment also
        // handles chat rooms (type 3), joining the room first.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (conversation != null) conversation.markAllMessagesAsRead();
        messageAdapter = new MessageAdapter(chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        listView.setAdapter(messageAdapter);
        refreshList();
        if (chatType == 2) {
            groupListener = new GroupListener();
            EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
        }
    }

    public void hideTitleBar() {
        titleHidden = true;
        if (titleBar != null) titleBar.setVisibility(View.GONE);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        if (message.status() == EMMessage.Status.FAIL) Toast.makeText(getActivity(), "消息发送失败", Toast.LENGTH_SHORT).show();
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (conversation != null) conversation.markAllMessagesAsRead();
        refreshList();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groupListener != null) EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
    }

    /** Shows the messages again, scrolled to the last one; from any thread. */
    protected void refreshList() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::refreshList);
        } else if (messageAdapter != null) {
            messageAdapter.refresh();
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            if (toChatUsername != null && toChatUsername.equals(m.conversationId())) {
                if (conversation != null) conversation.markAllMessagesAsRead();
                refreshList();
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * This and onMessageDelivered do nothing in this stub; EaseUI's fragment refreshes the list
     * when read and delivery receipts arrive.
     */
    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshList();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /** Leaves the chat when this group goes away for the user; an embedded chat leaves that to its parent. */
    class GroupListener extends EaseGroupListener {
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            close(groupId, "你已被移出该群");
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            close(groupId, "当前群已被解散");
        }

        private void close(String groupId, String tip) {
            handler.post(() -> {
                Activity activity = getActivity();
                if (activity == null || !groupId.equals(toChatUsername)) return;
                Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
                if (getParentFragment() == null && !activity.isFinishing()) activity.finish();
            });
        }
    }

    protected class MessageAdapter extends BaseAdapter {
        private final EaseCustomChatRowProvider provider;
        private List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(EaseCustomChatRowProvider provider) {
            this.provider = provider;
        }

        void refresh() {
            messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 8 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage m = getItem(position);
            int custom = provider == null ? 0 : provider.getCustomChatRowType(m);
            if (custom > 0) return custom + 7;
            int type = m.getType() == EMMessage.Type.IMAGE ? 1 : m.getType() == EMMessage.Type.LOCATION ? 2 : m.getType() == EMMessage.Type.VOICE ? 3 : 0;
            return type * 2 + (m.direct() == EMMessage.Direct.SEND ? 0 : 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage m = getItem(position);
            EaseChatRowPresenter presenter;
            if (convertView == null) {
                presenter = provider == null ? null : provider.getCustomChatRow(m, position, this);
                if (presenter == null) {
                    presenter = m.getType() == EMMessage.Type.IMAGE ? new EaseChatImagePresenter()
                            : m.getType() == EMMessage.Type.LOCATION ? new EaseChatLocationPresenter()
                            : m.getType() == EMMessage.Type.VOICE ? new EaseChatVoicePresenter() : new EaseChatRowPresenter();
                }
                convertView = presenter.createChatRow(parent.getContext(), m, position, this);
                convertView.setTag(presenter);
            } else {
                presenter = (EaseChatRowPresenter) convertView.getTag();
            }
            presenter.setup(m, position, chatFragmentHelper);
            return convertView;
        }
    }
}
