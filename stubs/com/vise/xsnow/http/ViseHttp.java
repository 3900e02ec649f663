/* Stand-in for XSnow's ViseHttp: GET and form POST requests sent with OkHttp against the global base URL and headers; the body comes back as text or parsed by Gson into the callback's type. */
package com.vise.xsnow.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vise.xsnow.http.callback.ACallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ViseHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Config CONFIG = new Config();
    private static Context context;

    private ViseHttp() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Config CONFIG() {
        return CONFIG;
    }

    public static GetRequest GET(String url) {
        return new GetRequest(url);
    }

    public static PostRequest POST(String url) {
        return new PostRequest(url);
    }

    public static final class Config {
        private String baseUrl;
        private final Map<String, String> headers = new HashMap<>();

        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Config globalHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }
    }

    public abstract static class Request<R extends Request<R>> {
        private final String url;
        private String baseUrl;
        private String tag;

        Request(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public R tag(String tag) {
            this.tag = tag;
            return (R) this;
        }

        @SuppressWarnings("unchecked")
        public R baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return (R) this;
        }

        abstract void method(okhttp3.Request.Builder builder);

        public <T> void request(final ACallback<T> callback) {
            String base = baseUrl != null ? baseUrl : CONFIG.baseUrl;
            HttpUrl httpUrl = base == null ? HttpUrl.get(url) : HttpUrl.get(base).resolve(url);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
            for (Map.Entry<String, String> h : CONFIG.headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            method(builder);
            CLIENT.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, -1, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            fail(callback, response.code(), response.message());
                            return;
                        }
                        String text = body.string();
                        Type type = dataType(callback);
                        final Object data = type == String.class ? text : new Gson().fromJson(text, type);
                        main(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                callback.onSuccess((T) data);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        fail(callback, -1, e.getMessage());
                    }
                }
            });
        }
    }

    public static final class GetRequest extends Request<GetRequest> {
        GetRequest(String url) {
            super(url);
        }

        @Override
        void method(okhttp3.Request.Builder builder) {
            builder.get();
        }
    }

    public static final class PostRequest extends Request<PostRequest> {
        private final FormBody.Builder form = new FormBody.Builder();

        PostRequest(String url) {
            super(url);
        }

        /** A null value is left out of the form. */
        public PostRequest addForm(String name, Object value) {
            if (value != null) {
                form.add(name, String.valueOf(value));
            }
            return this;
        }

        @Override
        void method(okhttp3.Request.Builder builder) {
            builder.post(form.build());
        }
    }

    /** The type argument of the callback's class, e.g. String for new ACallback<String>(){}. */
    private static Type dataType(ACallback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }

    private static void fail(final ACallback<?> callback, final int code, final String msg) {
        main(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
