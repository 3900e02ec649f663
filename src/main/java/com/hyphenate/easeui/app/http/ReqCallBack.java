/*
 * Delivers a parsed result or an error text, then onComplete in either case.
 */
package com.hyphenate.easeui.app.http;

/**
 * 返回解析后对象的请求回调, 均在主线程调用; onComplete 最后调用
 */
public interface ReqCallBack<T> {
    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);

    void onComplete();
}
