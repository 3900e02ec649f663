/* Stand-in for the Hyphenate chat SDK's EMMessage: text, image, location and voice content kept on the message itself. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    String msgId;
    Status status = Status.CREATE;
    String text, url, address;
    double latitude, longitude;
    int length;
    private final Type type;
    private final String from, to;
    private ChatType chatType = ChatType.Chat;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();

    EMMessage(Type type, String from, String to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, EMClient.getInstance().getCurrentUser(), username);
        message.text = content;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Status status() {
        return status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** SEND when the logged-in user wrote it. */
    public Direct direct() {
        // Worked out on every call by comparing the sender with whoever is logged in at that
        // moment, so the same message can switch between SEND and RECEIVE after a different user
        // logs in; the SDK's message keeps the direction it was created with.
        return from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
    }

    /** The group id, or for a one-to-one message the peer of the logged-in user. */
    public String conversationId() {
        return chatType != ChatType.Chat || direct() == Direct.SEND ? to : from;
    }

    public String getText() {
        return text;
    }

    /** Image or voice file: a local path or a URL. */
    public String getUrl() {
        return url;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    /** Voice length in seconds. */
    public int getLength() {
        return length;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the message id goes into the parcel, and CREATOR looks the message up again through
     * EMChatService by that id; the SDK's EMMessage writes its own fields into the parcel instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        public EMMessage createFromParcel(Parcel in) {
            return EMChatService.message(in.readString());
        }

        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
