/*
 * Holds one string, iocnUrl, behind a plain getter and setter; it is null until set.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 默认队伍头像
 */
public class DefaultTeamAvatarBean {
    private String iocnUrl;

    public String getIocnUrl() {
        return iocnUrl;
    }

    public void setIocnUrl(String iocnUrl) {
        this.iocnUrl = iocnUrl;
    }
}
