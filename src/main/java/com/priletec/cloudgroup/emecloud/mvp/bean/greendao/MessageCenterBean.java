/*
 * Stores one user's unread message-centre count as a greenDAO entity whose key is the user id
 * string. insertData writes a bean through the MessageCenterBeanDao of a session obtained from the
 * application object.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean.greendao;

import com.priletec.cloudgroup.emecloud.app.App;

/**
 * 用户的消息中心未读数，对应表 "MESSAGE_CENTER_BEAN"，userId为主键。
 */
public class MessageCenterBean {
    /**
     * Serves as the primary key, so it must be set before saving; the table declares it NOT NULL.
     */
    private String userId;
    private int unreadMsgCount;

    public MessageCenterBean() {
    }

    /**
     * The constructor the DAO uses when reading a row, with arguments in column order.
     */
    public MessageCenterBean(String userId, int unreadMsgCount) {
        this.userId = userId;
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * 保存, 同一用户的记录被替换
     */
    public static void insertData(MessageCenterBean bean) {
        // insertOrReplace keys on userId, so saving a bean for a user who is already stored
        // overwrites that row instead of adding a second one. A null userId leaves the key unbound
        // and fails the NOT NULL constraint.
        App.getInstances().getNewDaoSession().getMessageCenterBeanDao().insertOrReplace(bean);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
