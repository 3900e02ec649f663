package com.hyphenate.easeui.app.http;

/**
 * 返回原始字符串的请求回调, 均在主线程调用; onComplete 最后调用
 */
public interface JsonCallBack {
    void Success(String result);

    void onReqFailed(String errorMsg);

    void onComplete();
}
