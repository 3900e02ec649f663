/*
 * Holds one shared APIService built on an OkHttp client whose interceptor adds the header map read
 * from HttpHelp to every request. The single instance is created eagerly and builds the service in
 * its constructor. After the headers change, resetRetrofit must run so that later calls to API()
 * return a service carrying the new headers. normalTrans is the chain step these calls compose:
 * the request runs on the io scheduler, results arrive on the main thread, and the stream ends
 * with the bound lifecycle.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import com.hyphenate.easeui.app.http.HttpHelp;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * APIService 的 Retrofit 实例. 请求头取自 HttpHelp(登录后带 Token), 登录后 resetRetrofit 重建
 */
public class RetrofitFactory {
    private static final RetrofitFactory instance = new RetrofitFactory();
    private APIService api;

    private RetrofitFactory() {
        resetRetrofit();
    }

    public static RetrofitFactory getInstance() {
        return instance;
    }

    public APIService API() {
        // Returns the service current at call time. A reference kept across resetRetrofit keeps
        // using the old client and its headers.
        return api;
    }

    public void resetRetrofit() {
        // Read once here and captured by the interceptor below, so a header change takes effect
        // only after another reset.
        final Map<String, String> headers = HttpHelp.getHeaders();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIME_OUT_TIME, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.HTTP_TIME_OUT_TIME, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            // header() replaces any value of the same name already on the request
                            // rather than adding a second one.
                            request.header(e.getKey(), e.getValue());
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Replaces the field. Calls already made on the previous service keep running on the
        // previous client.
        api = new Retrofit.Builder()
                .baseUrl(HttpConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    /**
     * 网络请求在 io 线程, 结果回到主线程, 并随界面生命周期结束
     */
    public static <T> ObservableTransformer<T, T> normalTrans(final LifecycleTransformer<T> lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The lifecycle transformer is applied last, so it disposes the whole chain when
                // the bound view ends and observers don't run on a page that is gone.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle);
            }
        };
    }
}
