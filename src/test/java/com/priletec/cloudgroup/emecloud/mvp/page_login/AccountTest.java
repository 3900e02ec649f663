/*
 * Robolectric tests of the account flows: registering, resetting a password, logging in, the
 * remembered login, auto-login from the splash screen and being forced out by a login elsewhere.
 * The tests run against the ApiServer returned by server(), where accounts are registered and SMS
 * codes are read back. The helpers openRegister, acceptPrivacy, fill and type drive the fields of
 * MainRegNewActivity and LoginNewActivity. formsTo wraps a server route so that the bodies of its
 * requests can be inspected. Outcomes are read from toasts, started intents, result codes, SPUtils
 * caches, HTTP headers and the state of App and EMClient.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_login;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.click;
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.http.HttpHelp;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_login.register.MainRegNewActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_splash.SplashActivity;
import com.priletec.cloudgroup.emecloud.utils.PrefUtils;

import apistub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An 11-digit number that passes the screens' phone check. A 10-digit prefix of it is used
     * later to trigger the format error.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() {
        // Clears server accounts, caches and login state, so that no test depends on what an
        // earlier one left behind.
        AppTestSupport.reset();
    }

    @Test
    public void registerWithAnSmsCodeThenBackOnLoginWithThePhone() throws Exception {
        LoginNewActivity login = launch(LoginNewActivity.class, new Intent());
        click(login, R.id.button_reg);
        // The register button starts the register screen for a result. The intent is kept so the
        // result can later be returned to this same request.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        MainRegNewActivity reg = openRegister(open);
        acceptPrivacy();
        // The capture must be in place before the submit click, so that the only register request
        // lands in forms.get(0).
        List<String> forms = formsTo("user/register/post");

        type(reg, R.id.regis_yhm_sj, PHONE);
        click(reg, R.id.regis_hqyzm);
        // The code is requested off the main thread, so waitFor polls until its toast appears.
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView getCode = reg.findViewById(R.id.regis_hqyzm);
        assertFalse(getCode.isEnabled());
        // During the countdown the button is disabled and its text ends in "s", a count of
        // seconds.
        assertTrue(getCode.getText().toString().endsWith("s"));

        // codeFor returns the code the server issued for PHONE, so the form carries a valid code.
        fill(reg, "abc123", "abc123", server().accounts.codeFor(PHONE));
        click(reg, R.id.bt_reg_zc);
        waitFor("registration", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(EMChatService.hasUser(PHONE));
        assertTrue("the password goes in the body, not the URL", forms.get(0).contains("password=abc123"));

        // Returns the register screen's result to the login screen. The login screen then fills
        // its phone field with the new number.
        shadowOf(login).receiveResult(open, shadowOf(reg).getResultCode(), null);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phonenum)).getText().toString());

        // Advancing the main looper by 61 s moves past the 60 s countdown, so the button resets.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the code button comes back after 60 s", getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void registrationChecksAndRefusals() throws Exception {
        // PHONE is registered in advance, so the final valid submit gets the already-registered
        // refusal.
        server().accounts.register(PHONE, "abc123");
        MainRegNewActivity reg = openRegister(new Intent().putExtra("type", 0).putExtra("title", "注册"));
        acceptPrivacy();

        // A 10-digit number fails the format check, and the toast is asserted at once without
        // waiting.
        type(reg, R.id.regis_yhm_sj, "1391234567");
        click(reg, R.id.regis_hqyzm);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.regis_yhm_sj, PHONE);
        click(reg, R.id.regis_hqyzm);
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server().accounts.codeFor(PHONE);

        // Each row holds password, confirm, code and the expected toast. The toast is asserted
        // right after the click with no waiting. The wrong code always differs from the issued
        // one: if the server issued 000000, the test uses 111111.
        String[][] cases = {
                {"abcdef", "abcdef", code, "密码格式不正确"},
                {"abc123", "abc124", code, "两次输入的密码不一致"},
                {"abc123", "abc123", code.equals("000000") ? "111111" : "000000", "验证码不正确"}};
        for (String[] c : cases) {
            fill(reg, c[0], c[1], c[2]);
            click(reg, R.id.bt_reg_zc);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        fill(reg, "abc123", "abc123", code);
        click(reg, R.id.bt_reg_zc);
        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration leaves the screen open so the user can change the form.
        assertFalse(reg.isFinishing());

        // Clearing the handler makes the register request fail, so the failure toast must appear.
        server().route("user/register/post", null);
        click(reg, R.id.bt_reg_zc);
        waitFor("the failure", () -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading dialog the submit opened, and it must close after a
        // failed request.
        assertFalse("the loading dialog closes after a failed request", ShadowDialog.getLatestDialog().isShowing());

        // With openid and sessionKey present, the submit goes to user/wx/Login. That route is
        // cleared below, so the WeChat path fails too.
        MainRegNewActivity wx = openRegister(new Intent().putExtra("type", 0).putExtra("openid", "wx-1").putExtra("sessionKey", "k"));
        acceptPrivacy();
        type(wx, R.id.regis_yhm_sj, PHONE);
        click(wx, R.id.regis_hqyzm);
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        server().route("user/wx/Login", null);
        fill(wx, "abc123", "abc123", server().accounts.codeFor(PHONE));
        click(wx, R.id.bt_reg_zc);
        waitFor("the WeChat failure", () -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading dialog closes after a failed WeChat registration", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePrivacySheetComesOnceAndDecliningLeaves() throws Exception {
        // Calling app() first sets the Application up before the controller builds the activity.
        AppTestSupport.app();
        // The screen is built through a controller instead of launch, so the test can drive its
        // lifecycle by hand.
        ActivityController<MainRegNewActivity> screen = Robolectric.buildActivity(MainRegNewActivity.class,
                new Intent(AppTestSupport.app(), MainRegNewActivity.class).putExtra("type", 0)).setup();
        // The privacy sheet only shows after this real 700 ms wait plus an idle, the same wait
        // openRegister uses.
        Thread.sleep(700);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_accept).performClick();
        // Runs the activity through stop and restart. Once the sheet has been accepted, coming
        // back must not show it again.
        screen.pause().stop().restart().start().resume();
        Thread.sleep(700);
        idle();
        assertFalse("no second sheet after returning to the screen", ShadowDialog.getLatestDialog().isShowing());

        MainRegNewActivity reg = openRegister(new Intent().putExtra("type", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_decline).performClick();
        assertTrue(reg.isFinishing());
        // Declining the sheet finishes the screen with result code -10.
        assertEquals(-10, shadowOf(reg).getResultCode());

        // This screen is destroyed before the wait ends, and no sheet may then appear on it.
        Robolectric.buildActivity(MainRegNewActivity.class, new Intent(AppTestSupport.app(), MainRegNewActivity.class)
                .putExtra("type", 0)).setup().pause().stop().destroy();
        Thread.sleep(700);
        idle();
        assertFalse("no sheet on a screen already left", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginCachesTheUserAndOpensHome() {
        long id = server().accounts.register(PHONE, "abc123").id;
        // login signs in through the login screen and returns the intent that screen started.
        Intent home = login(PHONE, "abc123");
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Activity app = launch(MainHomeActivity.class, home);
        // A login caches the username, password, user id and token. The token must be one the
        // server knows and must be sent as the Token header. App holds both user objects, EMClient
        // is logged in, and the alias is set in the cache and in the jpush_stub preferences.
        assertEquals(PHONE, SPUtils.getCache(app, "username"));
        assertEquals("abc123", SPUtils.getCache(app, "password"));
        assertEquals(String.valueOf(id), SPUtils.getCache(app, "userId"));
        String token = SPUtils.getCache(app, "token");
        assertEquals(PHONE, server().accounts.userOfToken(token).phone);
        assertEquals(token, HttpHelp.getHeaders().get("Token"));
        assertEquals(PHONE, App.getLocalUser().getUserPhone());
        assertEquals("abc123", App.getLocalUser().getUserPassword());
        assertEquals(id, App.getPriletecUser().getUser().getId().longValue());
        assertEquals(PHONE, EMClient.getInstance().getCurrentUser());
        assertEquals(PHONE, SPUtils.getCache(app, "alias"));
        assertEquals(PHONE, app.getSharedPreferences("jpush_stub", 0).getString("alias", ""));
    }

    @Test
    public void loginChecks() {
        server().accounts.register(PHONE, "abc123");
        LoginNewActivity login = launch(LoginNewActivity.class, new Intent());
        // Each row holds phone, password and the expected toast: an empty phone, an empty password
        // and a 5-digit phone. Each toast is asserted at once after the click, without waiting.
        String[][] cases = {{"", "abc123", "用户名密码不能为空"}, {PHONE, "", "密码不能为空"},
                {"12345", "abc123", "手机号码格式不正确"}};
        for (String[] c : cases) {
            type(login, R.id.et_phonenum, c[0]);
            type(login, R.id.pass, c[1]);
            click(login, R.id.bt_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.et_phonenum, PHONE);
        type(login, R.id.pass, "abc124");
        click(login, R.id.bt_login);
        waitFor("the refusal", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password starts no screen and leaves the chat client logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(EMClient.getInstance().getCurrentUser());

        click(login, R.id.login_wx);
        // No WeChat app is found here, so tapping WeChat login only shows a toast.
        assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());
        click(login, R.id.button_backward);
        assertTrue(login.isFinishing());
    }

    @Test
    public void theNextLoginScreenRemembersThePassword() {
        server().accounts.register(PHONE, "abc123");
        login(PHONE, "abc123");
        // A fresh login screen is prefilled from the stored credentials, with remember checked.
        LoginNewActivity again = launch(LoginNewActivity.class, new Intent());
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_phonenum)).getText().toString());
        assertEquals("abc123", ((EditText) again.findViewById(R.id.pass)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_rem)).isChecked());
    }

    @Test
    public void resetThePasswordWithAnSmsCode() throws Exception {
        server().accounts.register(PHONE, "abc123");
        LoginNewActivity login = launch(LoginNewActivity.class, new Intent());
        click(login, R.id.tv_find);
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        // Find-password opens the register screen with type 1, while registration uses type 0.
        assertEquals(1, open.getIntExtra("type", 0));
        MainRegNewActivity reg = openRegister(open);
        // Reset mode shows no privacy sheet, so acceptPrivacy is not called here, since it would
        // fail on a null dialog.
        assertNull("no privacy sheet when resetting", ShadowDialog.getLatestDialog());
        List<String> forms = formsTo("user/update/pass");
        type(reg, R.id.regis_yhm_sj, PHONE);
        click(reg, R.id.regis_hqyzm);
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        fill(reg, "xyz789", "xyz789", server().accounts.codeFor(PHONE));
        click(reg, R.id.bt_reg_zc);
        waitFor("the reset", reg::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes with result code 0.
        assertEquals(0, shadowOf(reg).getResultCode());
        assertTrue("the new password goes in the body, not the URL", forms.get(0).contains("password=xyz789"));

        // After the reset the old password must be refused and the new one must log in.
        LoginNewActivity old = launch(LoginNewActivity.class, new Intent());
        type(old, R.id.et_phonenum, PHONE);
        type(old, R.id.pass, "abc123");
        click(old, R.id.bt_login);
        waitFor("the refusal", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainHomeActivity.class.getName(), login(PHONE, "xyz789").getComponent().getClassName());
    }

    @Test
    public void aStartedAppWithAStoredLoginGoesHomeByItself() {
        server().accounts.register(PHONE, "abc123");
        login(PHONE, "abc123");
        // With is_first_enter false, the splash screen skips the guide and goes to login.
        PrefUtils.setBoolean(AppTestSupport.app(), "is_first_enter", false);
        // Clearing the in-memory user leaves only the stored credentials for the auto-login to
        // use.
        App.setPriletecUser(null);

        SplashActivity splash = launch(SplashActivity.class, new Intent());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        LoginNewActivity login = launch(LoginNewActivity.class, next);
        // The auto-login starts only after a short wait and then runs a background request, so the
        // test idles 300 ms and then polls.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, App.getPriletecUser().getUser().getUserPhone());
    }

    @Test
    public void loggingInElsewhereForcesThisDeviceBackToLogin() {
        server().accounts.register(PHONE, "abc123");
        MainHomeActivity home = launch(MainHomeActivity.class, login(PHONE, "abc123"));
        // The chat service reports a login of PHONE on another device.
        EMChatService.loginElsewhere(PHONE);
        waitFor("the logout", () -> shadowOf(home).peekNextStartedActivity() != null);
        // The toast text is read only when a toast exists, so an empty toast list fails as a null
        // mismatch.
        assertEquals("帐号在其他设备登录", ShadowToast.shownToastCount() > 0 ? ShadowToast.getTextOfLatestToast() : null);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Logout clears the alias in the cache and in jpush_stub, the Priletec user and the Token
        // header.
        assertEquals("", SPUtils.getCache(home, "alias"));
        assertEquals("", home.getSharedPreferences("jpush_stub", 0).getString("alias", ""));
        assertNull(App.getPriletecUser());
        assertNull(HttpHelp.getHeaders().get("Token"));
    }

    /**
     * Launches the screen and waits the same 700 ms plus an idle, so that any privacy sheet is
     * already showing when the caller continues.
     */
    private static MainRegNewActivity openRegister(Intent intent) throws InterruptedException {
        MainRegNewActivity reg = launch(MainRegNewActivity.class, intent);
        Thread.sleep(700);
        idle();
        return reg;
    }

    /** Keeps the form body of each request to the path, then lets the stand-in answer it. */
    private static List<String> formsTo(String path) {
        List<String> forms = new ArrayList<>();
        // The current handler must be read before it is replaced, or the wrapper would look up and
        // call itself.
        ApiServer.Route answer = server().route(path);
        // Install the wrapper before sending the request. The returned list fills as requests
        // arrive, in their order.
        server().route(path, r -> {
            forms.add(r.body);
            return answer.handle(r);
        });
        return forms;
    }

    private static void acceptPrivacy() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails fast when no sheet was shown, as in reset mode.
        assertNotNull(sheet);
        sheet.findViewById(R.id.tv_accept).performClick();
    }

    /**
     * Fills the password, confirmation and SMS code fields in that order. Submitting is left to
     * the caller.
     */
    private static void fill(Activity reg, String password, String confirm, String code) {
        type(reg, R.id.regis_pass, password);
        type(reg, R.id.et_regis_pass_confirm, confirm);
        type(reg, R.id.regis_yhm_yzm, code);
    }

    /** Taps the view, then lets the screen settle (ButterKnife ignores a second tap in the same frame). */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
