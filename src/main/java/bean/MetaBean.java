/*
 * Carries the code, success flag and message of a response meta object in three Serializable
 * fields; fields left unset keep the Java defaults 0, false and null.
 */
package bean;

import java.io.Serializable;

/**
 * 接口返回的 meta：{"code","success","msg"}
 */
public class MetaBean implements Serializable {
    private int code;
    private boolean success;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
