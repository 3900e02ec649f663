package com.priletec.cloudgroup.emecloud.utils.bean;

/**
 * 扫描二维码得到的设备信息
 */
public class ScanBean {
    private String deviceId;
    private String randDat;
    private String action;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRandDat() {
        return randDat;
    }

    public void setRandDat(String randDat) {
        this.randDat = randDat;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
