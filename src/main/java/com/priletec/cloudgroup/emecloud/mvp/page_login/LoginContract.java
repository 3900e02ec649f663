/*
 * Declares the three roles of the login screen's MVP split. View exposes the form fields,
 * navigation and feedback; Presenter receives the user actions that the View forwards; Model holds
 * cached credentials, chat-server login and logout, the account login request, push aliases and
 * the WeChat sign-in steps. The WeChat methods return Observables whose parameters chain: a code
 * yields an access token, the token and openId yield user info, and an openId drives the
 * check-login call. loginRequest instead takes an Observer, so the Model owns that subscription.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login;

import android.content.Intent;

import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseModel;
import com.priletec.cloudgroup.emecloud.mvp.base.IBasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.base.IBaseView;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXAccessTokenBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXCheckLoginBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXUserInfoBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

import okhttp3.ResponseBody;

public interface LoginContract {

    interface View extends IBaseView {
        void setUsername(String username);

        void setPassword(String password);

        String getUsername();

        String getPassword();

        void setRemeberCheck(boolean remeber);

        Intent getStartIntent();

        /**
         * The caller builds the intent with its extras, and the view sets only the destination
         * class on it before launching.
         */
        void startActivity(Intent intent, Class cls);

        /**
         * The result of this launch comes back through Presenter.onActivityResult with the same
         * requestCode.
         */
        void startActivityForResult(Intent intent, Class cls, int requestCode);

        void toast(String msg);

        void showDialog(String msg);

        void closeDialog();

        void finish();
    }

    interface Presenter extends IBasePresenter {
        void onCheckedChanged(boolean isChecked);

        boolean loginCheck(String username, String password);

        void findPassword();

        void register();

        void login();

        void WXLogin();

        /**
         * The View passes the activity result through unchanged, so the request codes used with
         * startActivityForResult are matched here.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model extends IBaseModel {
        /**
         * remeberFlag decides whether the password is kept; in LoginModel the token is also
         * installed as a request header.
         */
        void cacheUserInfo(String userName, String password, Long userId, String token, boolean remeberFlag);

        void saveUserToDB(User user);


        /**
         * Success or failure arrives through the callback, not through a return value.
         */
        void logoutHuanXin(boolean unbindDeviceToken, EMCallBack callback);

        String getCacheUsername();

        String getCachePassword();

        void setCacheUsername(String username);

        void setCachePassword(String password);

        void loginHuanXin(String userName, String password, EMCallBack callBack);

        /**
         * The response body is delivered to the given observer, which also receives network
         * errors.
         */
        void loginRequest(String userName, String password, Observer<ResponseBody> observer);

        /**
         * In LoginModel an empty alias is ignored; otherwise the alias is sent to the push
         * services and cached.
         */
        void setAlias(String alias, TagAliasCallback callback);

        void setCacheAlias(String alias);

        void requestWXAuthCode();

        Observable<WXAccessTokenBean> getWXAccessToken(String code);

        Observable<WXUserInfoBean> getWXUserInfo(String accessToken, String openId);

        Observable<MetaBaseBean<WXCheckLoginBean>> wxCheckLogin(String openID);

        Observable<MetaBaseBean<PriletecUser.UserInfo>> wxLogin(Map<String, String> hashMap);
    }
}
