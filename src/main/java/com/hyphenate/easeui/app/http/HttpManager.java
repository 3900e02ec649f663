/*
 * Sends form or multipart POST requests through one shared OkHttp client and reports results
 * through ReqCallBack on the main thread. The public methods build a request body and pass it to
 * enqueue, which adds the current HttpHelp headers and runs the call asynchronously. The network
 * callback reads the body and turns it into a String or a Gson-parsed object. It then hands the
 * result or an error text to post, which ends with onComplete on every path.
 */
package com.hyphenate.easeui.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于 OkHttp 的异步请求, 回调切回主线程
 */
public class HttpManager {
    /**
     * Static, so every HttpManager shares one connection pool; connect and read each time out
     * after 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpManager(Context context) {
    }

    public void asyncHttpPost(String url, Map<String, String> params, final JsonCallBack callBack) {
        // Adapts JsonCallBack to ReqCallBack<String>, so the raw body text arrives in Success.
        asyncHttpPost(url, params, String.class, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                callBack.Success(result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                callBack.onReqFailed(errorMsg);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        });
    }

    public <T> void asyncHttpPost(String url, Map<String, String> params, Class<T> cls, ReqCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields: {name=null} posts name= rather than skipping
            // the key.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        enqueue(url, form.build(), callBack, cls);
    }

    /**
     * File 值作为文件上传, 其余作为表单字段
     */
    public <T> void upLoadFile(String url, Map<String, Object> params, Class<T> cls, ReqCallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                body.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                // String.valueOf turns a null value into the text "null" and a number into its
                // decimal form.
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(url, body.build(), callBack, cls);
    }

    private <T> void enqueue(String url, RequestBody body, final ReqCallBack<T> callBack, final Class<T> cls) {
        Request.Builder request = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> e : HttpHelp.getHeaders().entrySet()) {
            // Headers are read at send time, so a token added to HttpHelp later applies only to
            // requests sent after that.
            request.header(e.getKey(), e.getValue());
        }
        // OkHttp runs these callbacks on its own thread, so post moves the result to the main
        // thread.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callBack, null, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; the text is read even for an error
                // status.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // For example, a 404 reply reaches onReqFailed as 请求失败: 404.
                    post(callBack, null, "请求失败: " + response.code());
                    return;
                }
                try {
                    // Gson errors are RuntimeExceptions and become 数据解析失败; an empty body parses to
                    // null, which reaches onReqSuccess as null.
                    T result = cls == String.class ? cls.cast(text) : new Gson().fromJson(text, cls);
                    post(callBack, result, null);
                } catch (RuntimeException e) {
                    post(callBack, null, "数据解析失败");
                }
            }
        });
    }

    private <T> void post(final ReqCallBack<T> callBack, final T result, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onReqSuccess(result);
                } else {
                    callBack.onReqFailed(error);
                }
                // Runs after either branch, so onComplete follows every success and every failure.
                callBack.onComplete();
            }
        });
    }
}
