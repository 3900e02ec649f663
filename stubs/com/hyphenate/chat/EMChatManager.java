/* Stand-in for the Hyphenate chat SDK's EMChatManager: the logged-in user's conversations in EMChatService. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Null when the logged-in user has no such conversation. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? null : EMChatService.conversation(user, id, type, createIfNotExists);
    }

    /** Delivered at once; status() tells SUCCESS or FAIL. */
    public void sendMessage(EMMessage message) {
        EMChatService.deliver(message, EMClient.getInstance().isConnected());
    }

    public void loadAllConversations() {
    }

    void fireReceived(EMMessage message) {
        List<EMMessage> list = new ArrayList<>();
        list.add(message);
        for (EMMessageListener l : listeners) l.onMessageReceived(list);
    }
}
