package com.priletec.cloudgroup.emecloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;

import org.robolectric.Robolectric;

import apistub.ApiServer;

/**
 * Shared steps of the tests: the API stand-in, permissions the user grants, a stored account, screens.
 */
public class AppTestSupport {
    static {
        ApiServer.start();
    }

    public static ApiServer server() {
        return ApiServer.start();
    }

    /** The application, with every permission of the manifest granted (normal ones are granted at install). */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** The account that an earlier login left behind (remember-password ticked). */
    public static void storeAccount(String phone, String password) {
        SPUtils.setCache(app(), "username", phone);
        SPUtils.setCache(app(), "password", password);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state a finished login leaves in App (the home screen is only reached after one). */
    public static void loggedIn(long id, String phone) {
        PriletecUser user = new PriletecUser();
        user.setId(id);
        user.setUserPhone(phone);
        PriletecUser.UserInfo info = new PriletecUser.UserInfo();
        info.setUser(user);
        App.setPriletecUser(info);
        SPUtils.setCache(app(), "username", phone);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        app();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
