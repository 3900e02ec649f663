/*
 * Carries one complaint reason as a numeric id and a display name, set and read through plain
 * accessors.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 队伍投诉原因
 */
public class TeamComplaintReasonBean {
    private long id;
    private String reasonName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}
