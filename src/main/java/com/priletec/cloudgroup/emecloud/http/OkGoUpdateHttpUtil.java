/*
 * Performs GET requests for the update library's HttpManager with OkHttp and delivers results on
 * the main thread. asyncGet turns the params map into query parameters, and enqueue runs the call
 * on OkHttp's worker threads, then posts success or error to the callback through a main-looper
 * Handler.
 */
package com.priletec.cloudgroup.emecloud.http;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新用的网络请求(OkHttp), 结果回到主线程
 */
public class OkGoUpdateHttpUtil implements HttpManager {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // params must not be null; pass an empty map for a bare URL.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                handler.post(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, before posting, because string()
                // does blocking I/O; only status 200 counts as success, so a 204 reply reaches the
                // callback as "HTTP 204".
                final String body = response.body().string();
                final int code = response.code();
                handler.post(() -> {
                    if (code == 200) {
                        callBack.onResponse(body);
                    } else {
                        callBack.onError("HTTP " + code);
                    }
                });
            }
        });
    }
}
