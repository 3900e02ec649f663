/*
 * Maps a group-avatar upload reply as two strings, status and message, added to BaseBean's fields;
 * either one is null if absent.
 */
package com.hyphenate.easeui.app.bean;

/**
 * 上传群头像的返回
 */
public class GroupIconBean extends BaseBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
