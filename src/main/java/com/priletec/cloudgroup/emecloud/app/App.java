/*
 * Sets up the chat SDK, its profile provider, push and two local databases when the process
 * starts, and exposes them through static accessors backed by the single instance. It also holds
 * process-wide state: the logged-in user, area code, address, coordinates and two switches loaded
 * from SPUtils. The static helpers read instance, so they work only after onCreate has run. Login
 * data falls back from the in-memory user to cached values, and logout clears both before
 * returning to the login screen.
 */
package com.priletec.cloudgroup.emecloud.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.app.http.HttpHelp;
import com.hyphenate.easeui.app.utils.EaseUiHelp;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.easeui.utils.AppManager;
import com.priletec.cloudgroup.emecloud.model.DaoMaster;
import com.priletec.cloudgroup.emecloud.model.DaoSession;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vise.xsnow.http.ViseHttp;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import utils.Conts;

/**
 * 应用入口: 初始化聊天、推送、本地数据库, 保存当前用户、所在区域与位置
 */
public class App extends Application {
    private static App instance;
    private static PriletecUser.UserInfo priletecUser;

    /**
     * 当前区域编码, -1 表示还未取得
     */
    public static int areaCode;
    public static String detailAddress;
    public static double currentLat;
    public static double currentLon;
    /**
     * 是否上传自己的位置 / 是否接收求救信息
     */
    public static boolean shareLocation;
    public static boolean receiveResponse;

    private DaoSession mDaoSession;
    private com.priletec.cloudgroup.emecloud.mvp.bean.greendao.DaoSession newDaoSession;
    private IWXAPI wxAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because every static helper dereferences instance.
        instance = this;
        priletecUser = null;
        areaCode = -1;
        detailAddress = "";
        currentLat = 0;
        currentLon = 0;
        // Both switches are on when nothing has been saved yet.
        shareLocation = SPUtils.getBooleanCache(this, "share_location", true);
        receiveResponse = SPUtils.getBooleanCache(this, "receive_response", true);

        EMOptions options = new EMOptions();
        // Group invitations must be accepted explicitly instead of being joined automatically.
        options.setAutoAcceptGroupInvitation(false);
        EaseUI.getInstance().init(this, options);
        EaseUiHelp.getInstance().init(this);
        JPushInterface.init(this);

        // Two separate greenDAO databases, "emecloud.db" and "priletec.db", each have their own
        // DaoSession. greenDAO's DevOpenHelper drops and recreates all tables when the schema
        // version rises, so local rows do not survive such an upgrade.
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "emecloud.db", null).getWritableDatabase()).newSession();
        newDaoSession = new com.priletec.cloudgroup.emecloud.mvp.bean.greendao.DaoMaster(
                new com.priletec.cloudgroup.emecloud.mvp.bean.greendao.DaoMaster.DevOpenHelper(this, "priletec.db")
                        .getWritableDb()).newSession();
    }

    public static App getInstances() {
        return instance;
    }

    public static Context getGlobalContext() {
        return instance;
    }

    public static void toast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    public com.priletec.cloudgroup.emecloud.mvp.bean.greendao.DaoSession getNewDaoSession() {
        return newDaoSession;
    }

    public IWXAPI getWxAPI() {
        // Created on first use and registered with the app id once; later calls return the same
        // object.
        if (wxAPI == null) {
            wxAPI = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true);
            wxAPI.registerApp(WXEntryActivity.APP_ID);
        }
        return wxAPI;
    }

    /**
     * 登录时保存在本地库的用户, 没有时为 null
     */
    public static User getLocalUser() {
        // Loads every row and returns the first; any other rows are ignored.
        List<User> users = instance.mDaoSession.getUserDao().queryBuilder().list();
        return users.isEmpty() ? null : users.get(0);
    }

    public static PriletecUser.UserInfo getPriletecUser() {
        return priletecUser;
    }

    public static void setPriletecUser(PriletecUser.UserInfo user) {
        priletecUser = user;
    }

    /**
     * 当前用户手机号(即聊天账号), 未登录时为 ""
     */
    public static String getUserPhone() {
        if (priletecUser != null && priletecUser.getUser() != null && priletecUser.getUser().getUserPhone() != null) {
            return priletecUser.getUser().getUserPhone();
        }
        // Falls back to the cached "username", which SPUtils returns as "" when it is absent.
        return SPUtils.getCache(instance, "username");
    }

    public static long getCurrentUserId() {
        if (priletecUser != null && priletecUser.getUser() != null && priletecUser.getUser().getId() != null) {
            return priletecUser.getUser().getId();
        }
        try {
            // A missing or non-numeric cached "userId", including "", gives 0.
            return Long.parseLong(SPUtils.getCache(instance, "userId"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * ViseHttp 的请求使用当前服务器地址与请求头(Token)
     */
    public static void configViseHttp() {
        ViseHttp.init(instance);
        // The headers are taken from HttpHelp at the time of this call.
        ViseHttp.CONFIG().baseUrl(Conts.REST_API).globalHeaders(HttpHelp.getHeaders());
    }

    /**
     * 退出登录: 退出聊天, 解除推送别名, 清除登录信息, 回到登录页
     */
    public static void logout(Context context) {
        // The phone is read before priletecUser is cleared, because the MiPush alias is removed by
        // that value.
        String phone = getUserPhone();
        EMClient.getInstance().logout(true);
        JPushInterface.deleteAlias(instance, 0);
        MiPushClient.unsetAlias(instance, phone, null);
        SPUtils.setCache(instance, "alias", "");
        SPUtils.setCache(instance, "token", "");
        priletecUser = null;
        HttpHelp.clearHeaders();
        RetrofitFactory.getInstance().resetRetrofit();
        // All tracked activities are finished. The login screen is started from the application
        // context, which requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK empties the task so Back
        // cannot return to the closed screens.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(instance, LoginNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
