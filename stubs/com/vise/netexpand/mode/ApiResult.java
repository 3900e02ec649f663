/* Stand-in for XSnow netexpand's ApiResult: a response with a code and a message. */
package com.vise.netexpand.mode;

public class ApiResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
