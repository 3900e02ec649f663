/*
 * Robolectric tests of the four-step flow that changes the account's bound phone: verify the
 * current phone by code, enter a new phone, verify that one by code, then bind. next() clicks a
 * view and launches whatever activity it started, so the main test walks the steps in order, each
 * from the previous screen's intent. Codes come from the stub's accounts.codeFor, and wrong()
 * picks one that differs from it. A successful bind logs the user out to the login screen with the
 * new phone saved. The second test launches single steps to check each refusal.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.click;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String PHONE = "13912345678", NEW_PHONE = "13698765432";

    @Before
    public void setUp() {
        AppTestSupport.reset();
        server().accounts.register(PHONE, "abc123");
        login(PHONE, "abc123");
    }

    @Test
    public void changeTheBoundPhoneThenLogInWithTheNewOne() {
        SettingsCenterActivity settings = launch(SettingsCenterActivity.class, new Intent());
        BindPhoneStepOneActivity one = next(settings, R.id.tv_bind_phone);
        // Step one shows the currently bound phone.
        assertEquals("绑定手机号码: " + PHONE, ((TextView) one.findViewById(R.id.tv_bind_phone_number)).getText().toString());
        BindPhoneStepTwoActivity two = next(one, R.id.tv_bind_phone_change);
        sendCode(two);
        type(two, R.id.et_verification_code, server().accounts.codeFor(PHONE));
        BindPhoneStepThreeActivity three = next(two, R.id.tv_bind_phone_next);
        type(three, R.id.et_phone, NEW_PHONE);
        BindPhoneStepFourActivity four = next(three, R.id.tv_bind_phone_next);
        // Step three passes the new phone to step four, which shows it.
        assertEquals(NEW_PHONE, ((EditText) four.findViewById(R.id.et_phone)).getText().toString());
        sendCode(four);
        type(four, R.id.et_verification_code, server().accounts.codeFor(NEW_PHONE));
        click(four, R.id.tv_bind_phone_next);

        // Binding logs out. The new phone is cached as username and prefilled on the login screen,
        // and the old password then logs in with it.
        waitFor("the logout", () -> App.getPriletecUser() == null);
        Intent next = shadowOf(four.getApplication()).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_PHONE, SPUtils.getCache(four, "username"));
        assertTrue(four.isFinishing());
        LoginNewActivity again = launch(LoginNewActivity.class, next);
        assertEquals(NEW_PHONE, ((EditText) again.findViewById(R.id.et_phonenum)).getText().toString());
        assertEquals(MainHomeActivity.class.getName(), login(NEW_PHONE, "abc123").getComponent().getClassName());
    }

    @Test
    public void aWrongCodeOrTheSamePhoneGoesNoFurther() {
        // Each step is launched on its own here, so every check is independent of the earlier
        // steps.
        BindPhoneStepTwoActivity two = launch(BindPhoneStepTwoActivity.class, new Intent());
        sendCode(two);
        type(two, R.id.et_verification_code, wrong(PHONE));
        click(two, R.id.tv_bind_phone_next);
        // A wrong code on step two shows the inline hint and starts nothing.
        assertEquals(View.VISIBLE, two.findViewById(R.id.tv_wrong_code_hint).getVisibility());
        assertNull(shadowOf(two).getNextStartedActivity());

        BindPhoneStepThreeActivity three = launch(BindPhoneStepThreeActivity.class, new Intent());
        type(three, R.id.et_phone, PHONE);
        click(three, R.id.tv_bind_phone_next);
        // A new phone equal to the current one is refused with a toast.
        assertEquals("换绑的手机号应与之前的不同", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(three).getNextStartedActivity());

        // The new phone is registered to another account. The code then passes, but the server
        // refuses the bind, and the user's phone stays the old one.
        server().accounts.register(NEW_PHONE, "xyz789");
        BindPhoneStepFourActivity four = launch(BindPhoneStepFourActivity.class, new Intent().putExtra("phone", NEW_PHONE));
        sendCode(four);
        type(four, R.id.et_verification_code, wrong(NEW_PHONE));
        click(four, R.id.tv_bind_phone_next);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(four, R.id.et_verification_code, server().accounts.codeFor(NEW_PHONE));
        click(four, R.id.tv_bind_phone_next);
        waitFor("the refusal", () -> "绑定失败 该手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PHONE, App.getPriletecUser().getUser().getUserPhone());
    }

    private static void sendCode(Activity screen) {
        click(screen, R.id.tv_code_countdown);
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Toasts are reset so a later toast check cannot match this one.
        ShadowToast.reset();
    }

    private static String wrong(String phone) {
        // Returns "000000" unless that is the real code, in which case it returns "111111", so the
        // result always differs from the real code.
        return server().accounts.codeFor(phone).equals("000000") ? "111111" : "000000";
    }

    /** Taps the view and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity screen, int id) {
        click(screen, id);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        try {
            // The started activity's class is loaded by name. The cast is unchecked, so a wrong T
            // only fails where the result is used.
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
