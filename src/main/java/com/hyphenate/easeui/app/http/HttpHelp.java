/*
 * Keeps one process-wide header map behind synchronized static methods; a later addHeaders call
 * overwrites keys with the same name.
 */
package com.hyphenate.easeui.app.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局请求头(登录后的 Token), HttpManager 与 Retrofit 的请求都会带上
 */
public class HttpHelp {
    private static final Map<String, String> headers = new HashMap<>();

    public static synchronized void addHeaders(Map<String, String> map) {
        headers.putAll(map);
    }

    public static synchronized Map<String, String> getHeaders() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new HashMap<>(headers);
    }

    public static synchronized void clearHeaders() {
        headers.clear();
    }
}
