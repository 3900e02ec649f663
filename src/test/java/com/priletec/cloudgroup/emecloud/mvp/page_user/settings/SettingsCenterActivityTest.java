/*
 * Robolectric tests cover the settings screen: the volunteer row, the update check, the about page
 * and logout. setUp registers and logs in one account, then launches settings into a field that
 * every test clicks on. The volunteer test adds to the stub's certification record step by step,
 * so the same row leads to three different screens, and then forces a server error.
 * volunteerScreen() clicks the row and waits until a start is queued before taking it.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.click;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerDetailActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerRulesActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerVerifyActivty;
import com.priletec.cloudgroup.emecloud.view.activity.setting.AboutusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import apistub.Profiles;
import apistub.RescueService;

@RunWith(RobolectricTestRunner.class)
public class SettingsCenterActivityTest {
    private static final String PHONE = "13912345678";
    /**
     * Account id keying the stub's certifications map.
     */
    private long id;
    private SettingsCenterActivity settings;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        id = server().accounts.register(PHONE, "abc123").id;
        login(PHONE, "abc123");
        settings = launch(SettingsCenterActivity.class, new Intent());
    }

    @Test
    public void volunteerStatusOpensTheScreenOfTheUsersState() {
        // With no certification, the row leads to the rules screen.
        assertEquals(ApplyVolunteerRulesActivity.class.getName(), volunteerScreen().getComponent().getClassName());

        Profiles.Certification c = new Profiles.Certification();
        c.identityName = "王小明";
        c.identityCard = "110101199001011234";
        c.createTime = "2026-01-02T10:00:00";
        // A certification without a start date leads to the verify screen, with type 1 and the
        // card number as extras.
        server().profiles.certifications.put(id, c);
        Intent verify = volunteerScreen();
        assertEquals(ApplyVolunteerVerifyActivty.class.getName(), verify.getComponent().getClassName());
        assertEquals(1, verify.getIntExtra("type", 0));
        assertEquals("110101199001011234", verify.getStringExtra("cardNum"));

        // A start date nine days back gives daysCount 10, so the start day itself is counted. One
        // ACCEPTED responder under this phone gives rescueResponseCount 1.
        c.startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9)));
        RescueService.Call answered = new RescueService.Call();
        answered.responders.put(PHONE, RescueService.ACCEPTED);
        server().rescue.calls.put("rescue", answered);
        Intent detail = volunteerScreen();
        assertEquals(ApplyVolunteerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("daysCount", 0));
        assertEquals(1, detail.getIntExtra("rescueResponseCount", 0));

        // A 500 envelope carrying a message must toast that message and start no screen.
        server().route("volunteerCertification/queryByUserId", r -> ApiServer.envelope(500, "服务器繁忙", null));
        click(settings, R.id.tv_volunteer);
        waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void checkForUpdatesOffersOnlyANewerVersion() {
        // The stub's default version is not newer, so only a toast appears and the progress dialog
        // is dismissed.
        click(settings, R.id.tv_check_update);
        waitFor("the answer", () -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the progress dialog closes", ShadowDialog.getLatestDialog().isShowing());

        // Version 1.1 is newer than the 1.0 shown on the about page, so a dialog offers it with
        // the update log and no toast.
        server().profiles.latestVersion = "1.1";
        server().profiles.updateLog = "修复已知问题";
        server().profiles.apkSize = "12.5M";
        // Toasts are reset so the null check below sees only what this click produced.
        ShadowToast.reset();
        click(settings, R.id.tv_check_update);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否升级到1.1版本？") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "修复已知问题"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        click(settings, R.id.tv_about_us);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), about.getComponent().getClassName());
        AboutusActivity screen = launch(AboutusActivity.class, about);
        assertEquals("当前版本号 V 1.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void logOutAfterConfirmingGoesBackToLogin() {
        click(settings, R.id.tv_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming logs out. Afterwards App's user is null, login is started from the
        // application context and settings is finishing.
        findText(confirm.getWindow().getDecorView(), "确认").performClick();
        idle();
        Intent next = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertNull(App.getPriletecUser());
        assertTrue(settings.isFinishing());
    }

    /** Taps the volunteer row and returns the screen it opened. */
    private Intent volunteerScreen() {
        click(settings, R.id.tv_volunteer);
        // The intent is only peeked at, so waiting does not consume the one returned on the next
        // line.
        waitFor("the volunteer screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        return shadowOf(settings).getNextStartedActivity();
    }
}
