/* Stand-in for EaseUI's EaseGroupListener: a group change listener that needs only removal and dissolution handled. */
package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMMucSharedFile;

import java.util.List;

public abstract class EaseGroupListener implements EMGroupChangeListener {
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) { }

    public void onInvitationAccepted(String groupId, String invitee, String reason) { }

    public void onInvitationDeclined(String groupId, String invitee, String reason) { }

    public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) { }

    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) { }

    public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) { }

    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) { }

    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) { }

    public void onMuteListRemoved(String groupId, List<String> mutes) { }

    public void onAdminAdded(String groupId, String administrator) { }

    public void onAdminRemoved(String groupId, String administrator) { }

    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) { }

    public void onMemberJoined(String groupId, String member) { }

    public void onMemberExited(String groupId, String member) { }

    public void onAnnouncementChanged(String groupId, String announcement) { }

    public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) { }

    public void onSharedFileDeleted(String groupId, String fileId) { }
}
