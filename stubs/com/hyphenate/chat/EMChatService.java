/* Stand-in for the Hyphenate chat service (server side): users, groups, join requests and messages of the whole process.
   The API stand-in server calls it as the real back end calls the chat service; events reach the logged-in EMClient. */
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EMChatService {
    private static final Set<String> users = new LinkedHashSet<>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, EMMessage> messages = new HashMap<>();
    private static final Map<String, Map<String, String>> applications = new HashMap<>(); // group -> applicant -> reason
    private static final Map<String, Map<String, String>> invitations = new HashMap<>(); // user -> group -> inviter
    private static long seq;

    private EMChatService() {
    }

    public static synchronized void reset() {
        users.clear();
        groups.clear();
        conversations.clear();
        messages.clear();
        applications.clear();
        invitations.clear();
        seq = 0;
    }

    public static synchronized void registerUser(String username) {
        users.add(username);
    }

    public static synchronized boolean hasUser(String username) {
        return username != null && users.contains(username);
    }

    /** Deletes the account (and its group memberships); a logged-in client gets onDisconnected(USER_REMOVED). */
    public static void removeUser(String username) {
        synchronized (EMChatService.class) {
            users.remove(username);
            for (EMGroup g : groups.values()) g.members.remove(username);
        }
        EMClient.getInstance().kick(username, EMError.USER_REMOVED);
    }

    /** The account logs in on another device: the client gets onDisconnected(USER_LOGIN_ANOTHER_DEVICE). */
    public static void loginElsewhere(String username) {
        EMClient.getInstance().kick(username, EMError.USER_LOGIN_ANOTHER_DEVICE);
    }

    /** A private group (members only, invitation by the owner); groupId null makes a new id. Returns the id. */
    public static String createGroup(String groupId, String owner, String name, List<String> members) {
        return create(groupId, owner, name, "", EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite, members).getGroupId();
    }

    /** A public group that members join on the owner's approval, as team groups are; returns its id. */
    public static String createGroup(String owner, String name, String desc) {
        return create(null, owner, name, desc, EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval, null).getGroupId();
    }

    public static synchronized EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Adds a member; members logged in here get onMemberJoined. */
    public static void addMember(String groupId, String user) {
        EMGroup g;
        synchronized (EMChatService.class) {
            g = groups.get(groupId);
            if (g == null || g.isMember(user)) return;
            g.members.add(user);
            drop(applications, groupId, user);
            drop(invitations, user, groupId);
        }
        String me = me();
        if (me != null && !me.equals(user) && g.isMember(me)) client().fire(l -> l.onMemberJoined(groupId, user));
    }

    /** Removes a member: the removed user gets onUserRemoved, the others onMemberExited. */
    public static void removeMember(String groupId, String user) {
        leave(groupId, user, true);
    }

    /** The member leaves: the others get onMemberExited. */
    public static void leaveGroup(String groupId, String user) {
        leave(groupId, user, false);
    }

    /** Dissolves the group: its members get onGroupDestroyed. */
    public static void destroyGroup(String groupId) {
        destroy(groupId, null);
    }

    /** Hands the group to another member: members logged in here get onOwnerChanged. */
    public static void changeOwner(String groupId, String newOwner) {
        EMGroup g = getGroup(groupId);
        if (g == null || !g.isMember(newOwner)) return;
        String old = g.owner;
        g.owner = newOwner;
        if (g.isMember(me())) client().fire(l -> l.onOwnerChanged(groupId, newOwner, old));
    }

    /** A join request; the owner, when logged in, gets onRequestToJoinReceived. */
    public static void applyJoinToGroup(String groupId, String user, String reason) {
        EMGroup g;
        synchronized (EMChatService.class) {
            g = groups.get(groupId);
            if (g == null) return;
            sub(applications, groupId).put(user, reason);
        }
        if (g.getOwner().equals(me())) client().fire(l -> l.onRequestToJoinReceived(groupId, g.getGroupName(), user, reason));
    }

    public static synchronized List<String> getApplicants(String groupId) {
        Map<String, String> m = applications.get(groupId);
        return m == null ? new ArrayList<String>() : new ArrayList<>(m.keySet());
    }

    /** The owner approves: the applicant joins and gets onRequestToJoinAccepted. */
    public static void acceptApplication(String groupId, String user) {
        EMGroup g = getGroup(groupId);
        if (g == null) return;
        addMember(groupId, user);
        if (user.equals(me())) client().fire(l -> l.onRequestToJoinAccepted(groupId, g.getGroupName(), g.getOwner()));
    }

    public static void declineApplication(String groupId, String user, String reason) {
        EMGroup g;
        synchronized (EMChatService.class) {
            g = groups.get(groupId);
            drop(applications, groupId, user);
        }
        if (g != null && user.equals(me())) client().fire(l -> l.onRequestToJoinDeclined(groupId, g.getGroupName(), g.getOwner(), reason));
    }

    /** An invitation: a logged-in invitee with auto-accept joins at once, otherwise gets onInvitationReceived. */
    public static void inviteUser(String groupId, String inviter, String user, String reason) {
        EMGroup g = getGroup(groupId);
        if (g == null) return;
        boolean here = user.equals(me());
        if (here && EMClient.getInstance().getOptions().getAutoAcceptGroupInvitation()) {
            addMember(groupId, user);
            client().fire(l -> l.onAutoAcceptInvitationFromGroup(groupId, inviter, reason));
            return;
        }
        synchronized (EMChatService.class) {
            sub(invitations, user).put(groupId, inviter);
        }
        if (here) client().fire(l -> l.onInvitationReceived(groupId, g.getGroupName(), inviter, reason));
    }

    public static EMMessage sendText(String from, String to, String text, boolean toGroup) {
        EMMessage m = new EMMessage(EMMessage.Type.TXT, from, to);
        m.text = text;
        return send(m, toGroup);
    }

    public static EMMessage sendImage(String from, String to, String url, boolean toGroup) {
        EMMessage m = new EMMessage(EMMessage.Type.IMAGE, from, to);
        m.url = url;
        return send(m, toGroup);
    }

    public static EMMessage sendLocation(String from, String to, double latitude, double longitude, String address, boolean toGroup) {
        EMMessage m = new EMMessage(EMMessage.Type.LOCATION, from, to);
        m.latitude = latitude;
        m.longitude = longitude;
        m.address = address;
        return send(m, toGroup);
    }

    public static EMMessage sendVoice(String from, String to, String url, int seconds, boolean toGroup) {
        EMMessage m = new EMMessage(EMMessage.Type.VOICE, from, to);
        m.url = url;
        m.length = seconds;
        return send(m, toGroup);
    }

    /** A copy of one user's conversation (peer user or group id), oldest first. */
    public static synchronized List<EMMessage> getMessages(String user, String conversationId) {
        Map<String, EMConversation> m = conversations.get(user);
        EMConversation c = m == null ? null : m.get(conversationId);
        return c == null ? new ArrayList<EMMessage>() : c.getAllMessages();
    }

    private static EMMessage send(EMMessage m, boolean toGroup) {
        m.setChatType(toGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        deliver(m, hasUser(m.getFrom()));
        return m;
    }

    static void deliver(EMMessage m, boolean online) {
        List<String> to;
        synchronized (EMChatService.class) {
            m.msgId = String.valueOf(++seq);
            messages.put(m.getMsgId(), m);
            boolean group = m.getChatType() != EMMessage.ChatType.Chat;
            EMConversation.EMConversationType type = group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
            EMGroup g = group ? groups.get(m.getTo()) : null;
            if (!online || (group ? g == null || !g.isMember(m.getFrom()) : !users.contains(m.getTo()))) {
                m.status = EMMessage.Status.FAIL;
                if (m.getFrom() != null) conversation(m.getFrom(), m.getTo(), type, true).add(m, false);
                return;
            }
            to = group ? g.getMembers() : Arrays.asList(m.getFrom(), m.getTo());
            for (String u : to) {
                String id = group || !u.equals(m.getTo()) ? m.getTo() : m.getFrom();
                conversation(u, id, type, true).add(m, !u.equals(m.getFrom()));
            }
            m.status = EMMessage.Status.SUCCESS;
        }
        String me = me();
        // Listeners run on the calling thread before the send method returns; the real chat
        // service reaches clients over the network, so its callbacks come later and on the SDK's
        // own threads.
        if (me != null && !me.equals(m.getFrom()) && to.contains(me)) EMClient.getInstance().chatManager().fireReceived(m);
    }

    static EMGroup create(String groupId, String owner, String name, String desc, EMGroupManager.EMGroupStyle style, List<String> members) {
        synchronized (EMChatService.class) {
            EMGroup g = new EMGroup(groupId != null ? groupId : String.valueOf(100000000000000L + ++seq), name, desc, owner, style);
            g.members.add(owner);
            if (members != null) for (String m : members) if (!g.isMember(m)) g.members.add(m);
            groups.put(g.getGroupId(), g);
            return g;
        }
    }

    static boolean leave(String groupId, String user, boolean removed) {
        EMGroup g = getGroup(groupId);
        if (g == null || !g.members.remove(user)) return false;
        String me = me();
        if (me == null) return true;
        if (me.equals(user)) {
            if (removed) client().fire(l -> l.onUserRemoved(groupId, g.getGroupName()));
        } else if (g.isMember(me)) {
            client().fire(l -> l.onMemberExited(groupId, user));
        }
        return true;
    }

    static void destroy(String groupId, String by) {
        EMGroup g;
        synchronized (EMChatService.class) {
            g = groups.remove(groupId);
            applications.remove(groupId);
        }
        String me = me();
        if (g != null && me != null && !me.equals(by) && g.isMember(me)) client().fire(l -> l.onGroupDestroyed(groupId, g.getGroupName()));
    }

    static synchronized List<EMGroup> joinedGroups(String user) {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup g : groups.values()) if (g.isMember(user)) list.add(g);
        return list;
    }

    static synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> m = create ? sub(conversations, user) : conversations.get(user);
        EMConversation c = m == null ? null : m.get(id);
        if (c == null && create) m.put(id, c = new EMConversation(id, type));
        return c;
    }

    static synchronized EMMessage message(String msgId) {
        return messages.get(msgId);
    }

    static synchronized boolean takeInvitation(String user, String groupId) {
        return drop(invitations, user, groupId);
    }

    private static String me() {
        EMClient c = EMClient.getInstance();
        return c.isConnected() ? c.getCurrentUser() : null;
    }

    private static EMGroupManager client() {
        return EMClient.getInstance().groupManager();
    }

    private static <V> Map<String, V> sub(Map<String, Map<String, V>> map, String key) {
        Map<String, V> m = map.get(key);
        if (m == null) map.put(key, m = new LinkedHashMap<>());
        return m;
    }

    private static boolean drop(Map<String, Map<String, String>> map, String key, String inner) {
        Map<String, String> m = map.get(key);
        return m != null && m.remove(inner) != null;
    }
}
