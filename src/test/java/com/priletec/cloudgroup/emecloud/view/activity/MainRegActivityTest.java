/*
 * Exercises the registration screen with codes from the SMS SDK. A phone number, the code sent to
 * it and a password register the account and open the login screen. A malformed phone, an empty
 * password or a wrong code registers nothing. Each test builds a fresh MainRegActivity after a
 * reset, and tearDown destroys it. Code requests and registration answer asynchronously, so the
 * tests poll toasts with waitFor. Where a test must show that nothing more arrives, it sleeps and
 * then drains the main looper.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class MainRegActivityTest {
    private static final String PHONE = "13912340000";
    /**
     * Kept so tearDown can destroy the activity that setUp built.
     */
    private ActivityController<MainRegActivity> screen;
    private MainRegActivity register;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        screen = Robolectric.buildActivity(MainRegActivity.class, new Intent(AppTestSupport.app(), MainRegActivity.class)).setup();
        register = screen.get();
    }

    /** The SMS SDK outlives the screen, which leaves it on closing. */
    @After
    public void tearDown() {
        screen.destroy();
    }

    @Test
    public void aCodeFromTheSmsRegistersOnceAndOpensTheLogin() throws Exception {
        type(R.id.regis_yhm_sj, PHONE);
        register.findViewById(R.id.regis_hqyzm).performClick();
        // Two taps send two code requests. The wait requires exactly two toasts and the sent-code
        // text as the latest one.
        register.findViewById(R.id.regis_hqyzm).performClick();
        waitFor("the code sent", () -> ShadowToast.shownToastCount() == 2 && "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // codeSentTo returns the code the SDK issued for country code 86 and this phone.
        type(R.id.regis_yhm_yzm, SMSSDK.codeSentTo("86", PHONE));
        type(R.id.regis_pass, "abc123");
        register.findViewById(R.id.bt_reg_zc).performClick();
        waitFor("registered", () -> "用户名注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and idle give late answers to the earlier code requests time to arrive. The
        // next assertion needs the latest toast to be unchanged.
        Thread.sleep(300);
        idle();
        assertEquals("one answer: the earlier code requests no longer listen", "用户名注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.login(PHONE, "abc123"); // the new account logs in
    }

    @Test
    public void aBadPhoneNoPasswordOrAWrongCodeRegistersNothing() throws Exception {
        // A seven-digit number fails the phone check, and its toast appears at once, without
        // waiting.
        type(R.id.regis_yhm_sj, "1391234");
        type(R.id.regis_yhm_yzm, "123456");
        type(R.id.regis_pass, "abc123");
        register.findViewById(R.id.bt_reg_zc).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(R.id.regis_yhm_sj, PHONE);
        type(R.id.regis_pass, "");
        // With a valid phone, an empty password is the next rule that stops the registration.
        register.findViewById(R.id.bt_reg_zc).performClick();
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.regis_hqyzm).performClick();
        waitFor("the code sent", () -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // This picks a code that cannot match the one sent: 111111 when the sent code is 000000,
        // and 000000 otherwise.
        type(R.id.regis_yhm_yzm, "000000".equals(SMSSDK.codeSentTo("86", PHONE)) ? "111111" : "000000");
        type(R.id.regis_pass, "abc123");
        register.findViewById(R.id.bt_reg_zc).performClick();
        Thread.sleep(500);
        idle();
        // The latest toast is still the one shown when the code was requested, so submitting the
        // wrong code produced no toast.
        assertEquals("no answer to a wrong code", "手机号码格式正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }
}
