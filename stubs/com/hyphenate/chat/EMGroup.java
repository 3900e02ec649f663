/* Stand-in for the Hyphenate chat SDK's EMGroup: a group as the chat service keeps it (members include the owner). */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroup {
    private final String groupId, groupName, description;
    volatile String owner;
    private final EMGroupManager.EMGroupStyle style;
    final List<String> members = new CopyOnWriteArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupStyle style) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = style;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public boolean isPublic() {
        return style != EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    /** Joining needs an invitation or the owner's approval. */
    public boolean isMemberOnly() {
        return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    /**
     * Always false in this stub; in the SDK it tells whether the user has blocked this group's
     * messages.
     */
    public boolean isMsgBlocked() {
        return false;
    }

    boolean isMember(String user) {
        return user != null && members.contains(user);
    }
}
