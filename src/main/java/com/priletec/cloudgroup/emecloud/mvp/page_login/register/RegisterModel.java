/*
 * Implements the registration Model by passing each call straight to the API from
 * RetrofitFactory.getInstance() and returning that API's Observable. The model holds no state.
 * Only the WeChat call builds its arguments itself, as a map.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login.register;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RegisterModel implements RegisterContract.Model {


    @Override
    public Observable<MetaBaseBean> registerPhoneUser(String username, String pwd) {
        return RetrofitFactory.getInstance().API().register(username, pwd);
    }

    @Override
    public Observable<MetaBaseBean<SingleDataBean.msgCode>> getVerificationCode(String phoneNum) {
        return RetrofitFactory.getInstance().API().getVerificationCode(phoneNum);
    }

    /**
     * @param openid     微信id
     * @param pwd        密码
     * @param username   手机号
     * @param sessionKey sessionKey
     */
    @Override
    public Observable<MetaBaseBean<PriletecUser.UserInfo>> registerWechatUser(String openid, String pwd, String username, String sessionKey) {
        // The map keys (openId, passWord, phone, sessionKey) are the names the API receives, so
        // renaming a key changes the request.
        Map<String, String> params = new HashMap<>();//参数
        params.put("openId", openid);//微信openid
        params.put("passWord", pwd);//用户输入的密码
        params.put("phone", username);//手机号
        // HashMap accepts null, so a null sessionKey goes in as a null value rather than failing
        // here.
        params.put("sessionKey", sessionKey);
        // This goes to wxLogin, not a register endpoint, and is typed to return the user info.
        return RetrofitFactory.getInstance().API().wxLogin(params);
    }

    @Override
    public Observable<MetaBaseBean<String>> resetUserPwd(String username, String password) {
        // The phone number serves as the username for the password update.
        return RetrofitFactory.getInstance().API().updatePassword(username, password);
    }

    @Override
    public void onDestroy() {

    }
}
