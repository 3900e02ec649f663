/*
 * A process-wide singleton maps request URLs to lists of listeners. with(builder) adds a network
 * interceptor that looks up the request's full URL once each response arrives. When listeners
 * exist and the response has a body, it wraps that body in a ProgressResponseBody so that reading
 * it reports progress.
 */
package lib.progressmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.progressmanager.body.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 按 url 登记下载进度监听, 经 with(builder) 接入 OkHttp
 */
public class ProgressManager {
    private static final ProgressManager instance = new ProgressManager();
    private final Map<String, List<ProgressListener>> responseListeners = new ConcurrentHashMap<>();

    public static ProgressManager getInstance() {
        return instance;
    }

    public void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> list = responseListeners.get(url);
        if (list == null) {
            // CopyOnWriteArrayList lets a download iterate the list on the main thread while
            // another listener is added.
            list = new CopyOnWriteArrayList<>();
            responseListeners.put(url, list);
        }
        list.add(listener);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // The key is the full URL string, query included, so a listener has to be
                // registered under exactly the same text.
                List<ProgressListener> listeners = responseListeners.get(chain.request().url().toString());
                if (listeners == null || response.body() == null) return response;
                // Only the body is replaced; the status and headers are passed through unchanged.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listeners)).build();
            }
        });
    }
}
