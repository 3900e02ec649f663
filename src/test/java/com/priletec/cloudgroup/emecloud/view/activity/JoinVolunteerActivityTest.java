/*
 * Drives volunteer certification across two screens. JoinVolunteerActivity checks the phone, name
 * and ID-card fields and shows a confirmation dialog. Confirming starts AddvolunteerActivity with
 * the user id, and submitting there reaches two server routes. The tests cover the success path,
 * the field errors that stop the dialog from appearing, and a failure on each route. setUp resets
 * the app, registers one user and logs in, and the helpers confirmed, open and type all use that
 * user's phone and id.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priletec.cloudgroup.emecloud.AddvolunteerActivity;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer.ApplyVolunteerRulesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Accounts;

@RunWith(RobolectricTestRunner.class)
public class JoinVolunteerActivityTest {
    /**
     * The registered phone. It is also typed into the form's phone field, so the helper's valid
     * path passes the phone rule.
     */
    private static final String PHONE = "13912345678";
    /**
     * The account object held by the server. Tests read its id and its volunteerSign field
     * directly to see what the screens changed.
     */
    private Accounts.User user;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        user = server().accounts.register(PHONE, "abc123");
        login(PHONE, "abc123");
    }

    @Test
    public void theConfirmedFormCertifiesTheUserThenOffersTheVolunteerApplication() {
        AddvolunteerActivity confirm = confirmed("王小明", "110101199001011234");
        assertEquals("王小明", ((TextView) confirm.findViewById(R.id.tv_realname)).getText().toString());
        // The submission finishes asynchronously, so the test polls until the summary screen has
        // started another activity.
        confirm.findViewById(R.id.bt_subvol).performClick();
        waitFor("the home screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The server stores identities by user id, and element 0 of the stored array is the real
        // name typed into the form.
        assertEquals("王小明", server().volunteers.identities.get(user.id)[0]);
        // A successful certification sets the shared account's volunteerSign to 1.
        assertEquals(1, user.volunteerSign);
        MainHomeActivity home = launch(MainHomeActivity.class, shadowOf(confirm).getNextStartedActivity());
        assertTrue("the user tab", home.findViewById(R.id.rl_user).isSelected());

        // The user logs in again after certification and then reopens the form. The identity
        // section is now hidden, and the professional button leads to the rules screen.
        login(PHONE, "abc123");
        JoinVolunteerActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.ll_identity).getVisibility());
        again.findViewById(R.id.bt_joinProfessional).performClick();
        idle();
        assertEquals(ApplyVolunteerRulesActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormRulesHoldBackTheConfirmation() {
        JoinVolunteerActivity form = open();
        // Each field breaks a different rule: an 11-digit number starting with 12, an empty name,
        // and a 16-digit card number. One click therefore raises all three errors.
        type(form, "12912345678", "", "1101011990010112");
        // This captures the latest dialog before the click, so the assertSame below can show that
        // no new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.bt_indentifyim).performClick();
        idle();
        assertEquals("手机号码格式不正确", error(form, R.id.et_phone));
        assertEquals("不能为空", error(form, R.id.et_realname));
        assertEquals("身份证号码格式不正确", error(form, R.id.et_cardnum));
        assertSame("no confirmation", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedSubmissionClosesTheDialogAndStaysOnTheForm() {
        // Routing the volunteerSign update to throw makes only that server call fail.
        server().route("user/update/volunteerSign", r -> {
            throw new IllegalStateException("down");
        });
        AddvolunteerActivity first = confirmed("王小明", "110101199001011234");
        first.findViewById(R.id.bt_subvol).performClick();
        // The toast is matched by its prefix, so any text after the failure label still counts.
        waitFor("the failed certification", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("认证失败!"));
        assertNull(shadowOf(first).getNextStartedActivity());

        // The identity route now throws as well, and the submission shows the other failure toast.
        server().route("identification/add", r -> {
            throw new IllegalStateException("down");
        });
        AddvolunteerActivity confirm = confirmed("王小明", "110101199001011234");
        confirm.findViewById(R.id.bt_subvol).performClick();
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交失败!"));
        // After the failure, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // No certification succeeded in this test, so the flag keeps its initial 0.
        assertEquals(0, user.volunteerSign);
    }

    /** Fills the form, confirms it, and opens the summary it leads to. */
    private AddvolunteerActivity confirmed(String name, String card) {
        JoinVolunteerActivity form = open();
        type(form, PHONE, name, card);
        form.findViewById(R.id.bt_indentifyim).performClick();
        idle();
        // The dialog's confirm button is found by its text inside the dialog's decor view.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        Intent next = shadowOf(form).getNextStartedActivity();
        // The summary screen must receive the same user id. The default of 0 makes a missing extra
        // fail the check.
        assertEquals(user.id, next.getLongExtra("userId", 0));
        return launch(AddvolunteerActivity.class, next);
    }

    /** The form as the old user centre opens it. */
    private JoinVolunteerActivity open() {
        // The cast to Long picks the Serializable overload of putExtra. The stored value is still
        // a Long, which getLongExtra reads back.
        return launch(JoinVolunteerActivity.class, new Intent().putExtra("userPhone", PHONE).putExtra("userId", (Long) user.id));
    }

    private static void type(JoinVolunteerActivity form, String phone, String name, String card) {
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_realname)).setText(name);
        ((EditText) form.findViewById(R.id.et_cardnum)).setText(card);
    }

    /**
     * Returns the field's error text as a String, or null when the field shows no error.
     */
    private static String error(JoinVolunteerActivity form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
