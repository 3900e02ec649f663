/*
 * Covers the volunteer screens that the settings centre opens. setUp registers a user with a name
 * and gender, logs in through the stub and opens the settings centre. The settings centre's
 * volunteer row picks the screen to open: the summary for an approved certification, the rules
 * page when there is none, and the form in read-only mode (type 1) while an application awaits
 * review. The tests check the summary sentence and its coloured spans, the rules fed by the server
 * with their fallback title, and a full upload-and-apply round trip. They also check the order of
 * the form's validation messages and how a failed image upload is handled.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.pickPicture;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import apistub.Accounts;
import apistub.ApiServer;
import apistub.Profiles;
import apistub.RescueService;

@RunWith(RobolectricTestRunner.class)
public class VolunteerCertificationTest {
    private static final String PHONE = "13912345678";
    private Accounts.User user;
    private SettingsCenterActivity settings;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        user = server().accounts.register(PHONE, "abc123");
        // The name and gender feed every greeting; gender "2" gives the honorific the summary and
        // read-only hint are expected to use.
        user.name = "李华";
        user.gender = "2";
        login(PHONE, "abc123");
        settings = launch(SettingsCenterActivity.class, new Intent());
    }

    @Test
    public void anApprovedVolunteerSeesTheSummary() {
        // An empty certification plus an approval is what makes the volunteer row open the detail
        // summary.
        server().profiles.certifications.put(user.id, new Profiles.Certification());
        server().volunteers.approve(user.id);
        // This phone answers four rescue calls in four different ways; the summary counts only two
        // of them, so two of these answers must be left out of the count.
        int[] answers = {RescueService.ACCEPTED, RescueService.REFUSED, RescueService.QUIT, RescueService.PENDING};
        for (int i = 0; i < answers.length; i++) {
            RescueService.Call call = new RescueService.Call();
            call.responders.put(PHONE, answers[i]);
            server().rescue.calls.put("rescue" + i, call);
        }
        ApplyVolunteerDetailActivity detail = launch(ApplyVolunteerDetailActivity.class, volunteerScreen());
        TextView text = detail.findViewById(R.id.tv_detail);
        // The approval happens during the test, so the expected date is today in the same pattern,
        // and the day count is 1.
        String today = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date());
        assertEquals("热心的李华女士，您于" + today + "正式成为志愿者，您在成为志愿者的第1天里,一共参与了2次响应。",
                text.getText().toString());
        // colourAt searches from the end, so "2" matches the response count, which comes after
        // every digit of the date; the name and count share one highlight colour while the
        // honorific stays opaque black.
        assertEquals(0xFFFF592F, colourAt(text, "李华"));
        assertEquals(0xFFFF592F, colourAt(text, "2"));
        assertEquals(0xFF000000, colourAt(text, "女士"));
    }

    @Test
    public void theRulesComeFromTheServerAndLeadToTheForm() {
        Intent open = volunteerScreen();
        // With no certification on the server, the row opens the rules page rather than the form.
        assertEquals(ApplyVolunteerRulesActivity.class.getName(), open.getComponent().getClassName());
        ApplyVolunteerRulesActivity rules = launch(ApplyVolunteerRulesActivity.class, open);
        // The rules arrive asynchronously; the title checked next is set from the same answer.
        waitFor("the rules", () -> text(rules, R.id.tv_rules).startsWith("第一条 志愿者须年满十八周岁"));
        assertEquals("应急云志愿者条例", text(rules, R.id.tv_rules_title));
        rules.findViewById(R.id.tv_verify).performClick();
        Intent form = shadowOf(rules).getNextStartedActivity();
        assertEquals(ApplyVolunteerVerifyActivty.class.getName(), form.getComponent().getClassName());
        // A type of 0 (or none) means a new, editable form, as opposed to the read-only type 1
        // checked later.
        assertEquals(0, form.getIntExtra("type", 0));

        // Routing the disclaimer query to a 500 envelope checks that its message is toasted and
        // the title falls back to the default text.
        server().route("emeMobileVersion/queryDisclaimer", r -> ApiServer.envelope(500, "服务器繁忙", null));
        ApplyVolunteerRulesActivity refused = launch(ApplyVolunteerRulesActivity.class, open);
        waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("志愿者条例", text(refused, R.id.tv_rules_title));
    }

    @Test
    public void theFormUploadsBothCardsAppliesAndIsShownReadOnly() throws Exception {
        ApplyVolunteerVerifyActivty form = launch(ApplyVolunteerVerifyActivty.class, new Intent());
        // The greeting uses the registered name before any field is filled in.
        assertEquals("尊敬的用户：李华，感谢您申请成为志愿者，需要提供实名资料，认证。", text(form, R.id.tv_hint));
        fill(form, "李华", "11010119900101123X", "2035-06-30");
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting uploads both pictures and then applies; the form signals completion by
        // starting the settings centre.
        waitFor("the settings centre", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(SettingsCenterActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("上传资料成功,请等待审核", ShadowToast.getTextOfLatestToast());
        Profiles.Certification c = server().profiles.certifications.get(user.id);
        assertEquals("李华", c.identityName);
        assertEquals("11010119900101123X", c.identityCard);
        assertEquals("2035-06-30", c.effectiveTime1);
        // Each picture URL is built from the emecloud.api system property plus the stub's /images/
        // path, and the front and back pictures get different URLs.
        assertTrue(c.cardPositiveUrl.startsWith(System.getProperty("emecloud.api") + "/images/"));
        assertNotEquals(c.cardPositiveUrl, c.cardReverseUrl);
        // startDate stays null until approval; that is what makes the row reopen the form
        // read-only.
        assertNull("under review", c.startDate);

        Intent shown = volunteerScreen();
        assertEquals(1, shown.getIntExtra("type", 0));
        // Built with a controller rather than launch so the lifecycle can be cycled further down.
        ActivityController<ApplyVolunteerVerifyActivty> again = Robolectric.buildActivity(ApplyVolunteerVerifyActivty.class,
                shown.setClass(settings, ApplyVolunteerVerifyActivty.class)).setup();
        ApplyVolunteerVerifyActivty readOnly = again.get();
        assertEquals("11010119900101123X", text(readOnly, R.id.et_id_card_num));
        assertEquals("2035-06-30", text(readOnly, R.id.et_id_card_available_date));
        assertFalse(readOnly.findViewById(R.id.et_id_card_name).isEnabled());
        assertFalse(readOnly.findViewById(R.id.iv_id_card_front).isClickable());
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_submit).getVisibility());
        String hint = text(readOnly, R.id.tv_hint);
        assertTrue(hint, hint.startsWith("热心的李华女士，感谢您于"));
        // Restarting re-runs onStart and onResume; the hint must read the same afterwards, so it
        // is not appended again.
        again.pause().stop().restart().start().resume();
        assertEquals("the hint is not repeated", hint, text(readOnly, R.id.tv_hint));
    }

    @Test
    public void theFormIsCheckedInOrderBeforeAnythingIsSent() throws Exception {
        ApplyVolunteerVerifyActivty form = launch(ApplyVolunteerVerifyActivty.class, new Intent());
        // Each submit fixes one more input, which shows the check order: back picture, front
        // picture, name, ID number, date.
        submitShows(form, "请选择身份证背面图片");
        pick(form, R.id.iv_id_card_back);
        submitShows(form, "请选择身份证正面图片");
        pick(form, R.id.iv_id_card_front);
        submitShows(form, "请输入真实姓名");
        ((TextView) form.findViewById(R.id.et_id_card_name)).setText("李华");
        submitShows(form, "请输入正确的身份证号码");
        ((TextView) form.findViewById(R.id.et_id_card_num)).setText("1101011990010112");
        submitShows(form, "请输入正确的身份证号码");
        ((TextView) form.findViewById(R.id.et_id_card_num)).setText("110101900101123");
        submitShows(form, "请输入正确的有效日期");
        ((TextView) form.findViewById(R.id.et_id_card_available_date)).setText("2035-02-30");
        submitShows(form, "请输入正确的有效日期");
        // None of the refused submits reached the server.
        assertTrue(server().profiles.certifications.isEmpty());

        // Picture uploads now answer code 500, and the valid date set next lets the submit get as
        // far as the upload.
        server().route("upload/image", r -> Collections.singletonMap("code", 500));
        ((TextView) form.findViewById(R.id.et_id_card_available_date)).setText("2035-02-28");
        form.findViewById(R.id.tv_submit).performClick();
        waitFor("the failure", () -> "上传验证信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server().profiles.certifications.isEmpty());
        assertNull(shadowOf(form).getNextStartedActivity());
        // After the failure, no certification is saved, no screen is started and the loading
        // dialog is closed.
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks both card pictures and types the rest. */
    private static void fill(ApplyVolunteerVerifyActivty form, String name, String number, String date) throws Exception {
        pick(form, R.id.iv_id_card_front);
        pick(form, R.id.iv_id_card_back);
        ((TextView) form.findViewById(R.id.et_id_card_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_id_card_num)).setText(number);
        ((TextView) form.findViewById(R.id.et_id_card_available_date)).setText(date);
    }

    /** Taps a card, chooses the album and the first picture on the device. */
    private static void pick(ApplyVolunteerVerifyActivty form, int card) throws Exception {
        form.findViewById(card).performClick();
        // Lets the chooser dialog that the tap posted appear before the test searches it.
        idle();
        // The album is the entry at position 1 of the chooser list.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        // The album request was started for a result; its intent is kept for pickPicture to
        // answer.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue; popping it keeps later
        // getNextStartedActivity checks from seeing the album intent.
        shadowOf(form).getNextStartedActivity();
        pickPicture(form, pick);
    }

    private static void submitShows(ApplyVolunteerVerifyActivty form, String toast) {
        // Clears earlier toasts so a stale message cannot satisfy the check; idle then runs the
        // work the click posted.
        ShadowToast.reset();
        form.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the settings centre's volunteer row and returns the screen it opened. */
    private Intent volunteerScreen() {
        settings.findViewById(R.id.tv_volunteer).performClick();
        // The row decides which screen to open only after an asynchronous lookup, hence the wait.
        waitFor("the volunteer screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Returns the colour of the first foreground span covering the last occurrence of piece; if
     * the text is not Spanned or no span covers the piece, the cast or the [0] fails the test.
     */
    private static int colourAt(TextView view, String piece) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().lastIndexOf(piece);
        return text.getSpans(at, at + piece.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }
}
