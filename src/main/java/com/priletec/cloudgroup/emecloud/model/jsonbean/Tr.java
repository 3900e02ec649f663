/*
 * Generic carrier for a response's status, message and data, with the caller choosing the data
 * type through T. It has plain accessors and does no checking of status.
 */
package com.priletec.cloudgroup.emecloud.model.jsonbean;

/**
 * 旧接口的返回：{"status":"ok","message":"...","data":T}
 */
public class Tr<T> {
    private String status;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
