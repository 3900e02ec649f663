/*
 * Runs the login screen: it restores cached credentials, checks phone and password input, and logs
 * in either with a password request or through a WeChat authorization flow. Both flows end in
 * loginSuccessmsgId3OK, which sets a push alias and then logs into the EMClient chat service,
 * reuses an existing session for the same user, or logs out and back in. The isReadyToLogin flag
 * blocks overlapping password logins and is reset on the success and failure handlers. WeChat
 * results arrive as WeiXin EventBus events, so the presenter registers in its constructor and
 * unregisters in destroy. create must run before any login, because it builds the model.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.utils.L;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.pojo.Meta;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXCheckLoginBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXUserInfoBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_login.register.MainRegNewActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.weixin.bean.WeiXin;
import com.priletec.cloudgroup.emecloud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Stays null until create runs, which is why the alias callback checks it before use.
     */
    LoginContract.Model model;

    private String username;
    private String password;

    /**
     * Whether the password is cached; set from the checkbox or turned on in create when both
     * credentials were cached.
     */
    private boolean isRem;
    /**
     * Cleared when a password login starts and set again by the validation, failure and success
     * paths, so a second tap while a request is in flight is ignored.
     */
    private boolean isReadyToLogin = true;
    /**
     * Filled by either login flow and written to the local database once the chat login succeeds.
     */
    private User user = new User();
    /**
     * Parsed server user; may be null if parsing fails, and is published through
     * App.setPriletecUser after the chat login.
     */
    private PriletecUser.UserInfo priletecUser;
    private String wxCode;
    private WXUserInfoBean wxUserInfo;

    /**
     * Registering here lets onWXLoginMsgReceived get events; destroy must be called to unregister.
     */
    public LoginPresenter(Context context, LoginContract.View view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void create() {
        model = new LoginModel(getContext(), getAttachedView().getLifecycleBinder());
        username = model.getCacheUsername();
        password = model.getCachePassword();
        getAttachedView().setUsername(TextUtils.isEmpty(username) ? "" : username);
        // The password is filled in and the remember box ticked only when both the username and
        // password were cached.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            getAttachedView().setPassword(password);
            isRem = true;
            getAttachedView().setRemeberCheck(isRem);
        }
        Intent intent = getAttachedView().getStartIntent();
        boolean isToMain = intent.getBooleanExtra("toMain", false);
        // With the toMain extra the presenter logs in by itself after a 200 ms delay, using the
        // password of App's local user and the username already placed in the field above.
        if (isToMain) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAttachedView().setPassword(App.getLocalUser().getUserPassword());
                    login();
                }
            }, 200);
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {isRem = isChecked;}

    @Override
    public void register() {
        // Request code 0 makes onActivityResult reload the cached username when the page returns;
        // type 0 here and type 1 in findPassword select the page's mode.
        Intent intent = new Intent();
        intent.putExtra("title", "注册").putExtra("type", 0);
        getAttachedView().startActivityForResult(intent, MainRegNewActivity.class, 0);
    }


    /**
     * Same register page as register, but it also carries the openid and sessionKey returned by
     * the WeChat check.
     */
    public void WXRegister(String openId,String sessionKey) {
        Intent intent = new Intent();
        intent.putExtra("title", "微信注册").putExtra("type", 0);
        intent.putExtra("openid",openId);
        intent.putExtra("sessionKey",sessionKey);
        getAttachedView().startActivityForResult(intent, MainRegNewActivity.class, 0);
    }

    @Override
    public void login() {
        // Guard against re-entry; the flag must be released on every exit below or the button
        // stays inert.
        if (!isReadyToLogin) return;
        isReadyToLogin = false;
        username = getAttachedView().getUsername();
        password = getAttachedView().getPassword();
        if (!loginCheck(username, password)) {
            isReadyToLogin = true;
            return;
        }
        getAttachedView().showDialog("正在登录");
        model.loginRequest(username, password, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // The body can be read only once, so the string is kept for both the JSON
                    // parse and the fastjson parse.
                    String result = responseBody.string();
                    if (TextUtils.isEmpty(result)) {
                        loginFailedmsgIdErro();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject metaObject = jsonObject.getJSONObject("meta");
                        Meta metaBean = new Meta();
                        metaBean.getMetaData(metaObject);
                        // Only a successful meta fills user from the data object and keeps the
                        // typed password; any JSON error, including a missing meta or data key,
                        // ends in the failure handler.
                        if (metaBean.getSuccess()) {
                            user.getUserData(jsonObject.getJSONObject("data"));
                            user.setUserPassword(password);
                            priletecUser = getPriletecUserFromContent(result);
                            loginSuccessmsgId3OK();
                        } else loginFailedmsgIdErro();
                    } catch (Exception e) {
                        loginFailedmsgIdErro();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    loginFailedmsgIdErro();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                loginFailedmsgIdErro();
            }
            @Override
            public void onComplete() {}
        });
    }

    /**
     * Parses the whole response a second time into the typed wrapper and returns its data, or null
     * if fastjson throws.
     */
    private PriletecUser.UserInfo getPriletecUserFromContent(String result) {
        try {
            return JSON.parseObject(result, new TypeReference<MetaBaseBean<PriletecUser.UserInfo>>() {}).data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared failure path: closes the dialog, re-enables login and shows a toast.
     */
    private void loginFailedmsgIdErro() {
        getAttachedView().closeDialog();
        isReadyToLogin = true;
        getAttachedView().toast("登录失败");
    }

    /**
     * Both login flows arrive here after the server accepts them. Example: if the chat client is
     * already connected as a different account, it is logged out and then logged in as username;
     * if it is connected as the same account, the chat login is skipped.
     */
    private void loginSuccessmsgId3OK() {
        model.setAlias(username, new MyTagAliasCallback());
        if (!EMClient.getInstance().isConnected()) loginHuanxin();
        else {
            if (EMClient.getInstance().getCurrentUser().equals(username)) {
                // Only this branch writes the username and optional password cache directly; the
                // other branches rely on cacheUserInfo in loginHuanxinSuccess.
                model.setCacheUsername(username);
                if (isRem) {
                    model.setCachePassword(password);
                }
                L.d("huanxin", "登录聊天服务器成功！");
                loginHuanxinSuccess();
            } else logoutHuanxin();
        }
    }

    private void logoutHuanxin() {
        // Failure to log out is only logged; the chat login is attempted either way.
        model.logoutHuanXin(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                loginHuanxin();
            }
            @Override
            public void onError(int code, String message) {
                L.e("huanxin", message + code);
                loginHuanxin();
            }
            @Override
            public void onProgress(int progress, String status) {}
        });
    }

    private void loginHuanxin() {
        // Uses the app username with a fixed password string for the chat account.
        model.loginHuanXin(username, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded here and again in loginHuanxinSuccess, which
                // also serves the already-connected path.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                loginHuanxinSuccess();
            }

            @Override
            public void onError(int error, String message) {
                loginHuanxinFailed();
            }

            @Override
            public void onProgress(int progress, String status) {}
        });
    }

    /**
     * Order matters: the dialog closes and the flag resets first, then the user is stored and
     * cached and published to App, then the home screen opens and this one finishes; Retrofit and
     * ViseHttp are rebuilt after the new user info is cached.
     */
    private void loginHuanxinSuccess() {
        getAttachedView().closeDialog();
        isReadyToLogin = true;
        model.saveUserToDB(user);
        cacheUserInfo();
        App.setPriletecUser(priletecUser);
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        getAttachedView().toast("登录成功");
        getAttachedView().startActivity(new Intent(), MainHomeActivity.class);
        getAttachedView().finish();
        RetrofitFactory.getInstance().resetRetrofit(); // reset retrofit
        App.configViseHttp();
    }

    private void cacheUserInfo() {
        // Passes isRem so the model can decide whether the password is kept.
        model.cacheUserInfo(username, password, user.getId(), user.getAuthorization(), isRem);
    }

    private void loginHuanxinFailed() {
        getAttachedView().closeDialog();
        isReadyToLogin = true;
        getAttachedView().toast("登录失败");
    }

    @Override
    public void findPassword() {
        Intent intent = new Intent();
        intent.putExtra("title", "找回密码").putExtra("type", 1);
        getAttachedView().startActivityForResult(intent, MainRegNewActivity.class, 0);
    }

    @Override
    public boolean loginCheck(String username, String password) {

        boolean nickNameValid = true;
        boolean passwordValid = true;

        if (TextUtils.isEmpty(username)) {
            getAttachedView().toast("用户名密码不能为空");
            nickNameValid = false;
        }

        if (nickNameValid && TextUtils.isEmpty(password)) {
            getAttachedView().toast("密码不能为空");
            passwordValid = false;
        }
        if (nickNameValid && passwordValid && !DateUtil.isMobile(username)) {
            getAttachedView().toast("手机号码格式不正确");
            return false;
        }
        return nickNameValid && passwordValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is shared by register, WXRegister and findPassword, so any of them refreshes the
        // username field from cache.
        if (requestCode == 0) {
            username = model.getCacheUsername();
            getAttachedView().setUsername(TextUtils.isEmpty(username) ? "" : username);
        }
    }

    @Override
    public void WXLogin() {
        // The authorization result comes back later as a WeiXin event, not as a return value.
        if (!WXEntryActivity.isWeixinAvilible(getContext())) {
            getAttachedView().toast("未检测到微信");
            return;
        }
        getAttachedView().showLoading("正在获取微信授权");
        model.requestWXAuthCode();
    }

    @Subscribe
    public void onWXLoginMsgReceived(WeiXin weiXin) {
        // Loading is hidden for every event, even for types other than 1, which are otherwise
        // ignored.
        getAttachedView().hideLoading();
        // type 1 is a login authorization result
        if (weiXin.getType() == 1) {
            getAttachedView().hideLoading();
            switch (weiXin.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    // The code is kept in a field and read by checkWXBindStatus.
                    wxCode = weiXin.getCode();
                    checkWXBindStatus();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    getAttachedView().toast("用户已取消授权");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    getAttachedView().toast("用户已拒绝授权");
                    break;
                default:
                    getAttachedView().toast("获取授权失败");
            }
        }
    }

    private void checkWXBindStatus() {
        getAttachedView().showLoading("正在登录");
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the view is touched.
        model.wxCheckLogin(wxCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<MetaBaseBean<WXCheckLoginBean>>() {
                    @Override
                    public void onNext(MetaBaseBean<WXCheckLoginBean> metaBaseBean) {
                        // The view may have been detached while the request ran; in that case the
                        // result is dropped.
                        if (getAttachedView() == null) return;
                        getAttachedView().hideLoading();
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                // A true status logs in with the openid and session key; false
                                // sends the user to the register page with the same values.
                                if (metaBaseBean.data.isStatus()) {
                                    loginByOpenid(metaBaseBean.data.getOpenId(), metaBaseBean.data.getSessionKey());
                                } else {
                                    WXRegister(metaBaseBean.data.getOpenId(),metaBaseBean.data.getSessionKey()); // 跳转注册页面
                                }
                            } else {
                                getAttachedView().toast(metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取微信信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getAttachedView() != null) {
                            getAttachedView().toast("获取微信信息失败");
                            getAttachedView().hideLoading();
                        }
                    }
                });
    }

    private void loginByOpenid(String openid, String sessionKey) {
        Map<String, String> param = new HashMap<>();
        param.put("openId", openid);
        param.put("sessionKey", sessionKey);
        getAttachedView().showLoading("");
        // normalTrans ties the request to the view's lifecycle binder and is applied before
        // subscribing.
        model.wxLogin(param).compose(RetrofitFactory.normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<PriletecUser.UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MetaBaseBean<PriletecUser.UserInfo> loginBean) {
                        try {
                            if (loginBean.meta.code == 200) {
                                // The WeChat flow fills user from the server object and takes the
                                // phone number as username, so the alias and chat login use that
                                // phone.
                                priletecUser = loginBean.data;
                                user.getDataFromPriletecUser(priletecUser);
                                user.setUserPassword(password);
                                username = priletecUser.getUser().getUserPhone();
                                loginSuccessmsgId3OK();
                                return;
                            }
                            getAttachedView().toast(loginBean.meta.msg);
                        } catch (Exception e) {

                        }
                        // A non-200 code shows the server message and then falls through to the
                        // failure handler, as does any exception.
                        loginFailedmsgIdErro();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loginFailedmsgIdErro();
                    }
                });
    }

    /**
     * Receives the result of setting the push alias for username.
     */
    private class MyTagAliasCallback implements TagAliasCallback {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    L.i("LoginNewActivity", "Set tag and alias success");
                    // On code 0 the alias is cached; the model check covers callbacks that arrive
                    // before create.
                    if (model != null) model.setCacheAlias(username);
                    break;
                case 6002:
                    L.i("LoginNewActivity", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // The log message names a timeout for 6002; it retries after 60000 ms with a
                    // new callback, so each further 6002 schedules another retry.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (model != null) {
                                model.setAlias(username, new MyTagAliasCallback());
                            }
                        }
                    }, 1000 * 60);
                    break;
                default:
                    L.e("LoginNewActivity", "Failed with errorCode = " + code);
            }
        }
    }
}
