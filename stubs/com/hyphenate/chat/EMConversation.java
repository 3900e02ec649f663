/* Stand-in for the Hyphenate chat SDK's EMConversation: one user's messages with a peer or group, and the unread count. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    /**
     * Only the unread count goes to zero, because messages in this stub keep no read state of
     * their own; the SDK's conversation also marks each of its messages as read.
     */
    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        unread = 0;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized void add(EMMessage message, boolean unreadMessage) {
        messages.add(message);
        if (unreadMessage) unread++;
    }
}
