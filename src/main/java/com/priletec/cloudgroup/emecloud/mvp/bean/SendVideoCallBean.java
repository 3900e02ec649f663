/*
 * Mutable holder of five String fields for a video-call request. It can be filled all at once
 * through the constructor or field by field through the setters.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

// userId  我方id
// adCode  发起方cid
// physicalAddress 发起地地址
// longitudeLatitude   gps位置
// msgSource   发起方类型
public class SendVideoCallBean {
    String userId;
    String adCode;
    String physicalAddress;
    /**
     * Both coordinates are kept in one String, so the format that joins them is set by whoever
     * builds the bean.
     */
    String longitudeLatitude;



    String msgSource;

    /**
     * The arguments follow field order, with msgSource last. Because all five are Strings, a
     * swapped pair still compiles.
     */
    public SendVideoCallBean(String userId, String adCode, String physicalAddress, String longitudeLatitude, String msgSource) {
        this.userId = userId;
        this.adCode = adCode;
        this.physicalAddress = physicalAddress;
        this.longitudeLatitude = longitudeLatitude;
        this.msgSource = msgSource;
    }
    public SendVideoCallBean() {

    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public void setLongitudeLatitude(String longitudeLatitude) {
        this.longitudeLatitude = longitudeLatitude;
    }
}
