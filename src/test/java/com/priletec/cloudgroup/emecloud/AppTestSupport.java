package com.priletec.cloudgroup.emecloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.hyphenate.easeui.app.http.HttpHelp;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;

import apistub.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** A fresh back end, no login headers, no event subscribers (screens never destroyed) and no disabled clicks left from an earlier test. */
    public static void reset() {
        server().reset();
        HttpHelp.clearHeaders();
        RetrofitFactory.getInstance().resetRetrofit();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ButterKnife turns clicks back on by a posted task, which a test that ended first dropped.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits, letting the screen's clock run, for a pull-to-refresh list (its first refresh starts after 400 ms). */
    public static void refreshed(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** Logs in through the login screen with remember-password ticked; returns the screen it opened. */
    public static Intent login(String phone, String password) {
        LoginNewActivity login = launch(LoginNewActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_rem)).setChecked(true);
        // Screens started earlier in the test stay in Robolectric's shared queue; the home screen is to be the only one.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.bt_login).performClick();
        idle();
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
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

    /** The WeChat app is on the device (signed with a key of its own). */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0badc0de")};
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    /** WeChat's answer to the app's sign-in request (errCode 0 with the code, or an error), sent to the app's
     * WXEntryActivity through the open SDK's channel as the WeChat app sends it. */
    public static void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent entry = shadowOf(app()).getNextStartedActivity();
        shadowOf(app()).clearNextStartedActivities(); // so a wait sees only the screens the answer opens
        launch(WXEntryActivity.class, entry);
    }

    /** The first view under root of the type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root that shows the text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, then lets the screen settle (ButterKnife ignores a second tap in the same frame). */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The text the screen's TextView shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps or long-presses the row at the position as a finger would; returns the screen it opened. */
    public static Intent touch(Activity screen, RecyclerView list, int position, boolean longPress) {
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Puts a picture on the device and picks it in the image picker the screen started for a result; returns the picture. */
    public static File pickPicture(Activity screen, Intent picker) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File picture = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageGridActivity grid = launch(ImageGridActivity.class, picker);
        find(grid.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(picker, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        return picture;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        app();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
