/*
 * A plain mutable holder. WXEntryActivity fills it from an authorization response and posts it on
 * the default EventBus, so subscribers read type, errCode and the authorization code from it.
 */
package com.priletec.cloudgroup.emecloud.weixin.bean;

/**
 * 微信回调结果（EventBus 事件）：type 1 为登录授权，errCode 0 成功、-2 取消、-4 拒绝
 */
public class WeiXin {
    private int type;
    private int errCode;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
