/*
 * Holds the outcome of a WeChat login check: a binding flag plus the openId and sessionKey strings
 * returned with it.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 微信登录检查结果：status 为 true 表示已绑定
 */
public class WXCheckLoginBean {
    /**
     * Primitive boolean, so a response with no status field reads as false, meaning not bound.
     */
    private boolean status;
    private String openId;
    private String sessionKey;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
