/*
 * Starts the app from its launcher screen and reports where it ends up. If an account is given as
 * a system property, it is first registered on the server from AppTestSupport, logged in through
 * the login screen and the guide is marked as seen, so the splash screen can route as it would for
 * a returning user. From the splash screen, each started activity is launched in turn until none
 * is started or ten hops have passed. The class name of the screen reached and its visible,
 * non-password texts are then printed, and its window is drawn into a PNG file.
 */
package com.priletec.cloudgroup.emecloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletec.cloudgroup.emecloud.mvp.page_splash.SplashActivity;
import com.priletec.cloudgroup.emecloud.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the launcher activity under Robolectric against the in-process API stand-in,
 * follows the screens it opens, prints the screen it reaches and writes target/start-screen.png.
 * -Demecloud.account=phone:password starts as a returning user: that account is registered on the stand-in and an earlier
 * run has seen the guide and logged in with remember-password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The value is written phone:password; without a colon, including the empty default, the
        // run starts as a new user.
        String account = System.getProperty("emecloud.account", "");
        if (account.contains(":")) {
            // Splits at the first colon, so the password may itself contain colons: "138:a:b"
            // gives phone "138" and password "a:b".
            String phone = account.substring(0, account.indexOf(':')), password = account.substring(account.indexOf(':') + 1);
            AppTestSupport.server().accounts.register(phone, password);
            AppTestSupport.login(phone, password);
            PrefUtils.setBoolean(AppTestSupport.app(), "is_first_enter", false);
        }
        Activity activity = AppTestSupport.launch(SplashActivity.class, new Intent());
        // At most ten hops; each lets three seconds of main-looper time pass so that timed
        // navigation can fire before the next started screen is read.
        for (int hops = 0; hops < 10; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // If no screen was started within that time, the current one is where the app stays.
            if (next == null) break;
            activity = AppTestSupport.launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the size of the laid-out decor view; the native graphics mode on the
        // class is what lets draw() render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, skipping a hidden view together with its whole subtree, and
     * prints each non-empty text whose field is not masked as a password.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
