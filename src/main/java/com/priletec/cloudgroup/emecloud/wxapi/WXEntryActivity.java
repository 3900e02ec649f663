/*
 * Receives results from the WeChat SDK and starts WeChat login. Each incoming intent, both in
 * onCreate and again in onNewIntent, is handed to the SDK instance held by App, which calls back
 * onResp. An authorization response is copied into a WeiXin event and posted on the default
 * EventBus, and the activity finishes whatever the response type. The static helpers work the
 * other way: loginWeixin sends the authorization request, and getWXAccessTokenByCode exchanges the
 * returned code through the Retrofit API. Callers therefore send the request, wait for the event,
 * and then exchange the code.
 */
package com.priletec.cloudgroup.emecloud.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.WXAccessTokenBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.weixin.bean.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

/**
 * 微信回调页: 把授权结果以 WeiXin 事件发给登录页. 微信开放平台的 AppID 与 AppSecret 为设置项
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Both values are read from Java system properties once, when the class loads.
     */
    public static final String APP_ID = System.getProperty("emecloud.wx.appid", "");
    private static final String APP_SECRET = System.getProperty("emecloud.wx.secret", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstances().getWxAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent instead of the one
        // that started the activity.
        setIntent(intent);
        App.getInstances().getWxAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WeiXin weiXin = new WeiXin();
            weiXin.setType(1);
            weiXin.setErrCode(resp.errCode);
            weiXin.setCode(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(weiXin);
        }
        // Runs for every response, including ones that are not authorization, so this screen never
        // stays open after the SDK returns.
        finish();
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Looks up the WeChat app's package; NameNotFoundException means the app is not
            // installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void loginWeixin(IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "emecloud_login";
        api.sendReq(req);
    }

    public static Observable<WXAccessTokenBean> getWXAccessTokenByCode(String code) {
        // The last argument is the OAuth grant type used for exchanging an authorization code.
        return RetrofitFactory.getInstance().API().getWXOpenIdByCode(APP_ID, APP_SECRET, code, "authorization_code");
    }
}
