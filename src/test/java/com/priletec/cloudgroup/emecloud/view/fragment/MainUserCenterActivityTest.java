/*
 * Robolectric tests cover the deprecated user-centre fragment, which is hosted in a bare
 * AppCompatActivity because no screen opens it. setUp registers a named user with volunteerSign 1
 * on the stub server and logs in through the app, so the fragment loads that profile. One test
 * checks the header, the avatar upload and each menu row's target screen. The other checks that
 * logout keeps or clears the saved credentials depending on a dialog checkbox.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.pickPicture;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.CollectActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc.PersonalHealthInfoActivity;
import com.priletec.cloudgroup.emecloud.view.activity.JoinVolunteerActivity;
import com.priletec.cloudgroup.emecloud.view.activity.MainUserInformActivity;
import com.priletec.cloudgroup.emecloud.view.activity.ResRecActivity;
import com.priletec.cloudgroup.emecloud.view.activity.UserEmeContact;
import com.priletec.cloudgroup.emecloud.view.activity.UserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import apistub.Accounts;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MainUserCenterActivityTest {
    private Accounts.User me;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        me = server().accounts.register("13912345678", "abc123");
        me.name = "老王";
        // The test expects this user to show as 已实名 on bt_ientify.
        me.volunteerSign = 1;
        login("13912345678", "abc123");
    }

    /** The deprecated hub has no caller: it is opened in a plain screen. */
    private static AppCompatActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously so its views exist on return, and the idle
        // that follows runs the work the fragment posted, such as loading the profile.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainUserCenterActivity()).commitNow();
        idle();
        return host;
    }

    @Test
    public void theOldUserCentreShowsMeUploadsAPickedAvatarAndOpensItsScreens() throws Exception {
        AppCompatActivity host = open();
        assertEquals("老王", ((TextView) host.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("已实名", ((TextView) host.findViewById(R.id.bt_ientify)).getText().toString());

        host.findViewById(R.id.head).performClick();
        // The head click starts a picker for a result; pickPicture answers it with a file and
        // returns that file so its size can be compared.
        File picture = pickPicture(host, shadowOf(host).getNextStartedActivityForResult().intent);
        // me.pic stays empty until the stub server stores the upload, so it is polled.
        waitFor("the uploaded avatar", () -> !me.pic.isEmpty());
        // Downloading from me.pic and comparing the byte count shows that the uploaded picture is
        // served at that URL.
        assertEquals("the picture is served where the app loads it", picture.length(),
                new OkHttpClient().newCall(new Request.Builder().url(me.pic).build()).execute().body().bytes().length);

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so any
        // added row needs both arrays changed in step.
        int[] rows = {R.id.LL_user_info, R.id.LL_user_res_rec, R.id.LL_user_EmeContact, R.id.LL_user_Healthrecord,
                R.id.LL_user_Collect, R.id.ll_user_Guide, R.id.LL_user_settings, R.id.LL_user_joinV};
        Class<?>[] screens = {MainUserInformActivity.class, ResRecActivity.class, UserEmeContact.class, PersonalHealthInfoActivity.class,
                CollectActivity.class, UserGuideActivity.class, SettingsCenterActivity.class, JoinVolunteerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // The guide screen is launched separately to check its title and that its back button
        // finishes it.
        UserGuideActivity guide = launch(UserGuideActivity.class, new Intent());
        assertTrue(findText(guide.getWindow().getDecorView(), "使用指南") != null);
        guide.findViewById(R.id.button_backward).performClick();
        assertTrue(guide.isFinishing());
        idle(); // ButterKnife takes clicks again only once the looper has run
    }

    @Test
    public void loggingOutClearsTheAccountOnlyWhenTheBoxIsTicked() {
        AppCompatActivity host = open();
        // With deleteAccount false, the helper clicks the checkbox, which unticks it, and the
        // saved username survives. This shows the box starts ticked.
        logOut(host, false);
        assertEquals("13912345678", SPUtils.getCache(host, "username"));

        // A fresh host is needed because logging out finished the previous one.
        host = open();
        logOut(host, true);
        assertEquals("", SPUtils.getCache(host, "username"));
        assertEquals("", SPUtils.getCache(host, "password"));
    }

    private static void logOut(AppCompatActivity host, boolean deleteAccount) {
        host.findViewById(R.id.bt_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the 删除账号信息 label toggles the box, which is left as it is when deleteAccount is
        // true.
        if (!deleteAccount) findText(dialog.getWindow().getDecorView(), "删除账号信息").performClick();
        findText(dialog.getWindow().getDecorView(), "退出").performClick();
        waitFor("the login screen", host::isFinishing);
        idle(); // ButterKnife takes clicks again only once the looper has run
        // Both paths must end by starting the login screen.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
