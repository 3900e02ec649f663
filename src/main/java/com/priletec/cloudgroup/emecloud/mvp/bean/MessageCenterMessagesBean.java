/*
 * One message with a string id, title and content, plus int type and status codes. The accessors
 * have no checks, so any int can be stored.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 消息中心的一条消息：type 1 系统消息，2 新闻通知；status 2 为已读
 */
public class MessageCenterMessagesBean {
    private String id;
    /**
     * A primitive int, so an unset type reads 0, which is neither of the two codes in the class
     * comment.
     */
    private int type;
    private String title;
    private String content;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
