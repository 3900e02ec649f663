/*
 * Carries the result of an image upload: a numeric code, the result string and a message, all
 * reached through plain accessors.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 图片上传结果：{"code":200,"result":"<url>","message":"..."}
 */
public class UploadBean {
    /**
     * Primitive int, so a response without a code reads as 0 rather than 200.
     */
    private int code;
    private String result;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
