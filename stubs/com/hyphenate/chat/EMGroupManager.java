/* Stand-in for the Hyphenate chat SDK's EMGroupManager: the logged-in user's group calls on EMChatService. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin}

    interface Event {
        void fire(EMGroupChangeListener l);
    }

    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    void fire(Event event) {
        for (EMGroupChangeListener l : listeners) event.fire(l);
    }

    /**
     * reason and the options' maxUsers and inviteNeedConfirm are ignored here; the SDK applies the
     * member limit and passes the reason along with the invitations.
     */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option) throws HyphenateException {
        return EMChatService.create(null, me(), groupName, desc, option.style, Arrays.asList(allMembers));
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return EMChatService.joinedGroups(me());
    }

    /** Joined group, or null. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = EMChatService.getGroup(groupId);
        return group != null && group.isMember(EMClient.getInstance().getCurrentUser()) ? group : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String me = me();
        EMGroup group = EMChatService.getGroup(groupId);
        if (group == null) throw new HyphenateException(EMError.GROUP_INVALID_ID, "The group id is invalid");
        if (!group.isPublic() && !group.isMember(me))
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Permission denied");
        return group;
    }

    public void joinGroup(String groupId) throws HyphenateException {
        EMGroup group = notJoined(groupId);
        if (group.isMemberOnly()) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "The group needs approval to join");
        EMChatService.addMember(groupId, me());
    }

    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        notJoined(groupId);
        EMChatService.applyJoinToGroup(groupId, me(), reason);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String me = me();
        if (me.equals(getGroupFromServer(groupId).getOwner()))
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "The owner cannot leave the group");
        if (!EMChatService.leave(groupId, me, false)) throw new HyphenateException(EMError.GROUP_NOT_JOINED, "Not a member of the group");
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String me = me();
        EMGroup group = EMChatService.getGroup(groupId);
        if (group == null) throw new HyphenateException(EMError.GROUP_INVALID_ID, "The group id is invalid");
        if (!me.equals(group.getOwner())) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Only the owner can destroy the group");
        EMChatService.destroy(groupId, me);
    }

    public EMGroup changeOwner(String groupId, String newOwner) throws HyphenateException {
        String me = me();
        EMGroup group = getGroupFromServer(groupId);
        if (!me.equals(group.getOwner())) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "Only the owner can hand the group over");
        if (!group.isMember(newOwner)) throw new HyphenateException(EMError.GROUP_NOT_JOINED, "The new owner is not a member");
        EMChatService.changeOwner(groupId, newOwner);
        return group;
    }

    public EMGroup acceptInvitation(String groupId, String inviter) throws HyphenateException {
        String me = me();
        if (!EMChatService.takeInvitation(me, groupId)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "No invitation to the group");
        EMChatService.addMember(groupId, me);
        return getGroupFromServer(groupId);
    }

    /**
     * This stub only drops the pending invitation; inviter and reason are ignored, whereas the SDK
     * sends the refusal and its reason to the inviter.
     */
    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
        EMChatService.takeInvitation(me(), groupId);
    }

    /**
     * Empty in this stub; the SDK loads the groups saved on the device into memory.
     */
    public void loadAllGroups() {
    }

    private EMGroup notJoined(String groupId) throws HyphenateException {
        EMGroup group = getGroupFromServer(groupId);
        if (group.isMember(me())) throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "Already a member of the group");
        return group;
    }

    private static String me() throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        return EMClient.getInstance().getCurrentUser();
    }
}
