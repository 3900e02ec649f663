/*
 * Maps a group list response: data holds Group entries with id, name and image, plus two fields
 * the server response does not fill.
 */
package com.hyphenate.easeui.app.bean;

import java.util.List;

/**
 * 群列表；joined 与 unReadMsgCount 由客户端填写
 */
public class GroupBean extends BaseBean {
    /**
     * Null, not empty, when the key is absent.
     */
    private List<Group> data;

    public List<Group> getData() {
        return data;
    }

    public void setData(List<Group> data) {
        this.data = data;
    }

    public static class Group {
        private String id;
        /**
         * Named groName, so the JSON key must be groName as well.
         */
        private String groName;
        private String groupImg;
        /**
         * This field and unReadMsgCount start at false and 0 after parsing, so a list shows no
         * joins and no unread counts until the client sets them.
         */
        private boolean joined;
        private int unReadMsgCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroName() {
            return groName;
        }

        public void setGroName(String groName) {
            this.groName = groName;
        }

        public String getGroupImg() {
            return groupImg;
        }

        public void setGroupImg(String groupImg) {
            this.groupImg = groupImg;
        }

        public boolean isJoined() {
            return joined;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public int getUnReadMsgCount() {
            return unReadMsgCount;
        }

        public void setUnReadMsgCount(int unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
        }
    }
}
