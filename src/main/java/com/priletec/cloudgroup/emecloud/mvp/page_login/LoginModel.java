/*
 * Implements the login model over a key-value cache (SPUtils), the chat SDK client, the Retrofit
 * API, two push-alias services and the WeChat API. The chat SDK's login and logout callbacks are
 * turned into Messages on huanxinHandler, which then calls the stored loginCallback or
 * logoutCallback, so callers get results on the thread that built this model rather than on an SDK
 * thread. loginRequest subscribes itself on the io scheduler and observes on the main thread. The
 * WeChat Observables are returned without schedulers, leaving threading to the caller.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.http.HttpHelp;
import com.hyphenate.easeui.app.http.HttpManager;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXAccessTokenBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXCheckLoginBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXUserInfoBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.utils.DButils.MyDBManager;
import com.priletec.cloudgroup.emecloud.wxapi.WXEntryActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class LoginModel implements LoginContract.Model {

    /**
     * Message "what" codes shared by the SDK callbacks and huanxinHandler; each code selects which
     * stored callback is invoked and how.
     */
    private static final int HUANXIN_LOGIN_SUCCESSED = 0;
    private static final int HUANXIN_LOGIN_FAILED = 1;
    private static final int HUANXIN_LOGOUT_SUCCESSED = 2;
    private static final int HUANXIN_LOGOUT_FAILED = 3;
    /**
     * Bundle keys under which an SDK error code and message ride inside a Message to the handler.
     */
    private static final String HUANXIN_ON_ERROR_ARG1 = "code";
    private static final String HUANXIN_ON_ERROR_ARG2 = "message";

    Context context;
    private final HttpManager httpManager;
    private final LifecycleTransformer lifecycle;
    /**
     * Each logoutHuanXin call overwrites this field. The handler reads it only when the message
     * arrives, so a second call made before the first finishes receives both results.
     */
    private EMCallBack logoutCallback;
    private EMCallBack loginCallback;
    /**
     * A Handler built without a Looper binds to the thread that constructs LoginModel. The null
     * checks mean a result is dropped when no callback was stored.
     */
    private Handler huanxinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HUANXIN_LOGIN_SUCCESSED://登陆成功
                    if (loginCallback != null) {
                        loginCallback.onSuccess();
                    }
                    break;
                case HUANXIN_LOGIN_FAILED:
                    if (loginCallback != null) {
                        // getInt falls back to 0 and getString to null if the Bundle lacks a key.
                        loginCallback.onError(msg.getData().getInt(HUANXIN_ON_ERROR_ARG1), msg.getData().getString(HUANXIN_ON_ERROR_ARG2));
                    }
                    break;
                case HUANXIN_LOGOUT_SUCCESSED://退出成功
                    if (logoutCallback != null) {
                        logoutCallback.onSuccess();
                    }
                    break;
                case HUANXIN_LOGOUT_FAILED://退出失败
                    if (logoutCallback != null) {
                        logoutCallback.onError(msg.getData().getInt(HUANXIN_ON_ERROR_ARG1), msg.getData().getString(HUANXIN_ON_ERROR_ARG2));
                    }
                    break;
            }
        }
    };
    private IWXAPI wxAPI;

    /**
     * The lifecycle transformer is applied only in loginRequest, tying that subscription to the
     * view's lifecycle.
     */
    public LoginModel(Context context, LifecycleTransformer lifecycle) {
        this.context = context;
        httpManager = new HttpManager(context);
        this.lifecycle = lifecycle;
    }


    @Override
    public String getCacheUsername() {
        return SPUtils.getCache(context, "username");
    }

    @Override
    public String getCachePassword() {
        return SPUtils.getCache(context, "password");
    }

    @Override
    public void setCacheUsername(String username) {
        SPUtils.setCache(context, "username", username);
    }

    @Override
    public void setCachePassword(String password) {
        SPUtils.setCache(context, "password", password);
    }

    @Override
    public void cacheUserInfo(String userName, String password, Long userId, String token, boolean remeberFlag) {
        SPUtils.setCache(context, "username", userName);
        if (remeberFlag) {//记住密码的情况下缓存密码
            SPUtils.setCache(context, "password", password);
        }
        L.d("huanxin", "登录聊天服务器成功！");
        // String concatenation turns userId 42 into "42" and a null userId into "null".
        SPUtils.setCache(context, "userId", userId + "");
        SPUtils.setCache(context, "token", token);
        // The token goes out under the header name "Token" on later requests through HttpHelp.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("Token", token);
        HttpHelp.addHeaders(hashmap);//添加token请求头
    }

    @Override
    public void saveUserToDB(User user) {
        MyDBManager.dBsaveSUserinfo(user);
    }

    @Override
    public void logoutHuanXin(boolean unbindDeviceToken, final EMCallBack callback) {
        // The callback must be stored before logout starts so the handler can find it when the SDK
        // result is posted.
        this.logoutCallback = callback;
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                huanxinHandler.sendMessage(huanxinHandler.obtainMessage(HUANXIN_LOGOUT_SUCCESSED));
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // The error arguments are copied into a Bundle because a Message carries only the what
            // code here.
            @Override
            public void onError(int code, String message) {
                Message msg = huanxinHandler.obtainMessage(HUANXIN_LOGOUT_FAILED);
                Bundle bundle = new Bundle();
                bundle.putInt(HUANXIN_ON_ERROR_ARG1, code);
                bundle.putString(HUANXIN_ON_ERROR_ARG2, message);
                msg.setData(bundle);
                huanxinHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void loginHuanXin(String userName, String password, final EMCallBack callBack) {
        // Like logoutHuanXin, the callback is stored first and replaced on each call.
        this.loginCallback = callBack;
        // the chat server uses one shared password for every account
        EMClient.getInstance().login(userName, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {
                huanxinHandler.sendMessage(huanxinHandler.obtainMessage(HUANXIN_LOGIN_SUCCESSED));
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Message msg = huanxinHandler.obtainMessage(HUANXIN_LOGIN_FAILED);
                Bundle bundle = new Bundle();
                bundle.putInt(HUANXIN_ON_ERROR_ARG1, code);
                bundle.putString(HUANXIN_ON_ERROR_ARG2, message);
                msg.setData(bundle);
                huanxinHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void loginRequest(String userName, String password, Observer<ResponseBody> observer) {
        // compose(lifecycle) comes before the schedulers. The request runs on the io scheduler,
        // and the observer is called on the main thread.
        RetrofitFactory.getInstance().API().login(userName, password)
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void setAlias(String alias, TagAliasCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the push services or
        // overwrites the cached alias.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // JPush reports through the callback asynchronously. MiPush is given no category, and the
        // cache is written without waiting for either service.
        JPushInterface.setAliasAndTags(context, alias, null, callback);
        MiPushClient.setAlias(context, alias, null);
        SPUtils.setCache(context, "alias", alias);
    }

    @Override
    public void setCacheAlias(String alias) {
        // Writes only the cache and registers nothing with the push services.
        SPUtils.setCache(context, "alias", alias);
    }

    @Override
    public void requestWXAuthCode() {
        // The API instance is fetched from the App each time and kept until onDestroy clears it.
        wxAPI = App.getInstances().getWxAPI();
        WXEntryActivity.loginWeixin(wxAPI);
    }

    @Override
    public Observable<WXAccessTokenBean> getWXAccessToken(String code) {
        return WXEntryActivity.getWXAccessTokenByCode(code);
    }

    @Override
    public Observable<WXUserInfoBean> getWXUserInfo(String accessToken, String openId) {
        // These three requests are returned unsubscribed and without schedulers, so nothing is
        // sent until the caller subscribes.
        return RetrofitFactory.getInstance().API().getWXUserInfo(accessToken,openId);
    }

    @Override
    public Observable<MetaBaseBean<WXCheckLoginBean>> wxCheckLogin(String openID) {
        return RetrofitFactory.getInstance().API().wxCheckLogin(openID);
    }

    @Override
    public Observable<MetaBaseBean<PriletecUser.UserInfo>> wxLogin(Map<String, String> hashMap) {
        return RetrofitFactory.getInstance().API().wxLogin(hashMap);
    }

    @Override
    public void onDestroy() {
        // Only the WeChat reference is released; the stored chat callbacks and any pending handler
        // messages remain.
        wxAPI=null;
    }


}
