/*
 * Drives the WeChat binding flow under Robolectric against the in-process stub server that
 * AppTestSupport holds. setUp resets that shared state, then registers one phone and marks it as
 * logged in. The first test goes from the settings centre, past the toast shown while WeChat is
 * missing, through the WeChat authorization and step one with its prefilled, locked phone, into
 * step two. It ends when the server records the binding and both screens finish with RESULT_OK.
 * The second test gives step two an expired session key and checks that the refusal leaves the
 * screen open with its loading dialog closed.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.click;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.installWeChat;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.loggedIn;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindWeChatTest {
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // loggedIn makes the new account current without a login screen; step one later reads this
        // phone as the one to bind.
        loggedIn(server().accounts.register(PHONE, "abc123").id, PHONE);
    }

    @Test
    public void bindWeChatToMyPhoneFromTheSettings() {
        SettingsCenterActivity settings = launch(SettingsCenterActivity.class, new Intent());
        click(settings, R.id.tv_bind_wechat);
        // Before installWeChat, the tap only shows the not-detected toast and starts no screen.
        assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(settings, R.id.tv_bind_wechat);
        // Answers the pending WeChat request with the authorization the stub issues for this
        // openid; the settings screen then starts step one carrying that openid as an extra.
        wechatAnswers(0, server().settings.authorize("wx-openid-1"));
        // The start happens after an asynchronous round trip, so the test polls with peek, which
        // leaves the intent queued for the next line to take.
        waitFor("step one", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals("wx-openid-1", open.getStringExtra("openid"));

        // Robolectric only records started intents, so each step is launched by hand from the
        // captured intent.
        BindWeChatStepOneActivity one = launch(BindWeChatStepOneActivity.class, open);
        EditText phone = one.findViewById(R.id.et_phone);
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        click(one, R.id.tv_bind_phone_next);
        // Step two is started for a result; the captured request is kept so its answer can be
        // replayed to step one below.
        ShadowActivity.IntentForResult toTwo = shadowOf(one).getNextStartedActivityForResult();
        BindWeChatStepTwoActivity two = launch(BindWeChatStepTwoActivity.class, toTwo.intent);
        enterTheCode(two);
        waitFor("the binding and WeChat login", two::isFinishing);
        assertEquals(PHONE, server().settings.wechatBindings.get("wx-openid-1"));
        // -1 is Activity.RESULT_OK, the result step one waits for.
        assertEquals(-1, shadowOf(two).getResultCode());
        // Feeding that result back to step one must make it finish as well, closing the whole
        // flow.
        shadowOf(one).receiveResult(toTwo.intent, -1, null);
        assertTrue(one.isFinishing());
    }

    @Test
    public void aRefusedBindingClosesTheLoadingDialog() {
        // Launched directly with the extras step one would pass; the "expired" session key makes
        // the stub refuse the binding.
        BindWeChatStepTwoActivity two = launch(BindWeChatStepTwoActivity.class, new Intent()
                .putExtra("phone", PHONE).putExtra("openid", "wx-openid-2").putExtra("sessionKey", "expired"));
        enterTheCode(two);
        waitFor("the refusal", () -> "微信授权已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed on the failure path too, not only after a
        // successful binding.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(two.isFinishing());
    }

    /**
     * Requests a verification code, waits for the success toast so that the code exists on the
     * stub, then types that code and submits; reading codeFor before the toast could race the
     * request.
     */
    private static void enterTheCode(BindWeChatStepTwoActivity two) {
        click(two, R.id.tv_code_countdown);
        waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) two.findViewById(R.id.et_verification_code)).setText(server().accounts.codeFor(PHONE));
        click(two, R.id.tv_bind_phone_next);
    }
}
