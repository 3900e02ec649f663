package com.priletec.cloudgroup.emecloud.wxapi;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.installWeChat;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.easeui.app.http.HttpHelp;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_login.register.MainRegNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String PHONE = "13912345678";
    private LoginNewActivity login;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        installWeChat();
        login = launch(LoginNewActivity.class, new Intent());
        login.findViewById(R.id.login_wx).performClick();
        idle();
    }

    @Test
    public void aBoundWeChatLogsInAsItsAccount() {
        server().accounts.register(PHONE, "abc123");
        // The binding maps the openId to PHONE, so the check answers status true and the account
        // is then found through this binding.
        server().settings.wechatBindings.put("wx-openid-1", PHONE);
        ((EditText) login.findViewById(R.id.et_phonenum)).setText("13800000000");

        wechatAnswers(0, server().settings.authorize("wx-openid-1"));
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, App.getPriletecUser().getUser().getUserPhone());
        assertEquals("the account's phone is kept, not the typed text", PHONE, SPUtils.getCache(login, "username"));
        // The Token header the app now sends must be the one that session() issued, which
        // userOfToken maps back to the account.
        assertEquals(PHONE, server().accounts.userOfToken(HttpHelp.getHeaders().get("Token")).phone);
    }

    @Test
    public void aNewWeChatRegistersWithAPhone() throws Exception {
        // No binding exists for wx-openid-2, so the app opens registration for a result and passes
        // the openId along.
        wechatAnswers(0, server().settings.authorize("wx-openid-2"));
        waitFor("the register screen", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("微信注册", open.getStringExtra("title"));
        assertEquals("wx-openid-2", open.getStringExtra("openid"));

        MainRegNewActivity reg = launch(MainRegNewActivity.class, open);
        Thread.sleep(700);
        idle();
        // The register screen first shows a dialog that must be accepted before its form is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept).performClick();
        ((EditText) reg.findViewById(R.id.regis_yhm_sj)).setText(PHONE);
        reg.findViewById(R.id.regis_hqyzm).performClick();
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reg.findViewById(R.id.regis_pass)).setText("abc123");
        ((EditText) reg.findViewById(R.id.et_regis_pass_confirm)).setText("abc123");
        ((EditText) reg.findViewById(R.id.regis_yhm_yzm)).setText(server().accounts.codeFor(PHONE));
        idle();
        reg.findViewById(R.id.bt_reg_zc).performClick();
        waitFor("registration", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, server().settings.wechatBindings.get("wx-openid-2"));
    }

    @Test
    public void aRefusedOrCancelledAuthorizationStaysOnLogin() {
        // -2 is the WeChat SDK's user-cancel code, which is answered locally without a server
        // call.
        wechatAnswers(-2, null);
        assertEquals("用户已取消授权", ShadowToast.getTextOfLatestToast());
        // This string was never issued by authorize(), so the code lookup finds no openId and the
        // back end answers 400.
        wechatAnswers(0, "not-a-code");
        waitFor("the refusal", () -> "微信授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the home screen nor registration was started, and no dialog is left showing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
