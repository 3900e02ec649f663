/*
 * Holds one group invitation: the group id, the inviter, a reason text, and a status whose only
 * value is GROUPINVITATION.
 */
package com.hyphenate.easeui.app.bean;

/**
 * 群邀请消息
 */
public class InviteMessage {
    private String groupId;
    private String groupInviter;
    /**
     * Shown as the second line of the row in NewFriendsMsgAdapter.
     */
    private String reason;
    private InviteMessageStatus status;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    /**
     * Single constant; InviteMessgeDao.getMessagesList sets it on every message it reads, since
     * the table has no status column.
     */
    public enum InviteMessageStatus {
        GROUPINVITATION
    }
}
