/*
 * Generic envelope holding a nested Meta with code, success and msg, and a data payload typed by
 * T. The fields are public and also have accessors, so they can be read or written either way.
 */
package com.priletec.cloudgroup.emecloud.mvp.bean;

/**
 * 接口返回的外层结构：{"meta":{"code","success","msg"},"data":T}
 */
public class MetaBaseBean<T> {
    public Meta meta;
    public T data;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static class Meta {
        /**
         * code is an Integer and is null when unset, while success is a primitive boolean that
         * defaults to false.
         */
        public Integer code;
        public boolean success;
        public String msg;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
