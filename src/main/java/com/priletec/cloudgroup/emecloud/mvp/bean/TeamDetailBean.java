/*
 * Models a volunteer team as it arrives from JSON, plus chat state the client keeps alongside it,
 * and a nested Member record for people in or applying to the team. The JSON fields are plain
 * values read and written through accessors. The three client-side fields are marked transient, so
 * serializers that honour that modifier skip them. Each newly parsed object therefore starts with
 * 0, false and null there, and the client must fill them after parsing. Member, unlike the outer
 * class, implements Serializable, so a single member can be handed on as a Serializable value.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

import com.hyphenate.chat.EMMessage;

import java.io.Serializable;

/**
 * 志愿者队伍。id 为队伍 id，groupId 为聊天群 id；后三个字段只在客户端填写，不参与 JSON。
 */
public class TeamDetailBean {
    /**
     * A primitive int, so a team parsed without an id reads as 0. That 0 can be told apart from a
     * real team only by convention.
     */
    private int id;
    private String groupId;
    private String groName;
    private String groOwner;
    private String groupImg;
    private String manifesto;
    /**
     * grolocatLa and grolocatLo are primitive doubles, so a missing value reads as 0.0 rather than
     * null.
     */
    private double grolocatLa;
    private double grolocatLo;
    /**
     * Lost whenever the object is rebuilt from JSON, since transient fields are not restored;
     * re-apply it after each refresh of the team list.
     */
    private transient int unreadMessageCount;
    /**
     * Primitive boolean, so it reads as false until the client sets it.
     */
    private transient boolean noDisturbance;
    /**
     * Holds an EMMessage object from the chat library; it stays null until the client assigns one,
     * so readers must check for null.
     */
    private transient EMMessage lastMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroName() {
        return groName;
    }

    public void setGroName(String groName) {
        this.groName = groName;
    }

    public String getGroOwner() {
        return groOwner;
    }

    public void setGroOwner(String groOwner) {
        this.groOwner = groOwner;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getManifesto() {
        return manifesto;
    }

    public void setManifesto(String manifesto) {
        this.manifesto = manifesto;
    }

    public double getGrolocatLa() {
        return grolocatLa;
    }

    public void setGrolocatLa(double grolocatLa) {
        this.grolocatLa = grolocatLa;
    }

    public double getGrolocatLo() {
        return grolocatLo;
    }

    public void setGrolocatLo(double grolocatLo) {
        this.grolocatLo = grolocatLo;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isNoDisturbance() {
        return noDisturbance;
    }

    public void setNoDisturbance(boolean noDisturbance) {
        this.noDisturbance = noDisturbance;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(EMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * 队伍成员或入队申请。id 为用户 id，requestId 为申请 id。
     */
    public static class Member implements Serializable {
        /**
         * A fixed serial version keeps previously serialized Member objects readable while the
         * field layout stays compatible; change it only for an incompatible change.
         */
        private static final long serialVersionUID = 1L;
        /**
         * A long user id, wider than the outer team's int id; the two are separate numbering
         * spaces.
         */
        private long id;
        private String userName;
        private String userPhone;
        private String userPic;
        /**
         * A String, unlike the numeric id, so the two identifiers cannot be compared or swapped
         * directly.
         */
        private String requestId;
        /**
         * Kept as raw text; no date format is parsed or checked here.
         */
        private String joinDate;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }
    }
}
