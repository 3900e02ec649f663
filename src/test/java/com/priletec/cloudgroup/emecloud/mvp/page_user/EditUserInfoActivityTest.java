/*
 * Tests the profile editing screen and the nickname screen against a stub server account that each
 * test starts from: name "老王", a birth date with a time part, and a fresh login. Changes to
 * gender, birthday and the two switches are sent only when the user leaves the screen, and only if
 * something changed. The nickname is saved from its own screen, and that screen's result updates
 * the profile. Checks cover the server's account fields, the app's cached user and the stored
 * switch flags, while the updates field counts requests to replaced routes so that "nothing was
 * sent" can be asserted.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.click;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.pickPicture;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.hyphenate.easeui.app.utils.SPUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Accounts;
import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private static final String PHONE = "13912345678";
    /**
     * This is the stub server's own record, which the screens' requests change, so tests read
     * results straight from it.
     */
    private Accounts.User user;
    /**
     * Incremented by the routes replaced in countUpdates and in the nickname test; JUnit makes a
     * new instance per test, so it starts at 0.
     */
    private int updates;

    @Before
    public void setUp() {
        // Clears app and server state so that accounts and a cached user from another test do not
        // leak in.
        AppTestSupport.reset();
        user = server().accounts.register(PHONE, "abc123");
        user.name = "老王";
        // The time part is stored as the server sends it, while the screen is expected to show
        // only the date.
        user.birth = "1990-05-07T00:00:00";
        login(PHONE, "abc123");
    }

    @Test
    public void aPickedAvatarIsUploadedAndShown() throws Exception {
        EditUserInfoActivity profile = launch(EditUserInfoActivity.class, new Intent());
        click(profile, R.id.rl_avatar);
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 in the source dialog must open the image grid picker, as checked next.
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        pickPicture(profile, pick);

        // The upload counts as done when the server's picture is set and matches the cached
        // user's, which means both were updated.
        waitFor("the new picture", () -> !user.pic.isEmpty() && user.pic.equals(App.getPriletecUser().getUser().getUserPic()));
        QMUIRadiusImageView avatar = profile.findViewById(R.id.qiv_user_avatar);
        waitFor("the picture shown", () -> avatar.getDrawable() != null);
    }

    @Test
    public void genderBirthdayAndSwitchesAreSavedOnLeaving() {
        EditUserInfoActivity profile = launch(EditUserInfoActivity.class, new Intent());
        assertEquals("男", text(profile, R.id.tv_gender));
        assertEquals("1990-05-07", text(profile, R.id.tv_birthday));

        click(profile, R.id.rl_gender);
        Dialog genders = ShadowDialog.getLatestDialog();
        find(genders.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        genders.findViewById(R.id.tv_finish).performClick();
        assertEquals("女", text(profile, R.id.tv_gender));

        click(profile, R.id.rl_birthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        DatePicker date = find(birthday.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0, so May 7 reads as 1990-4-7.
        assertEquals("the picker opens on the birthday", "1990-4-7", date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth());
        // Month 0 is January, which the screen shows zero-padded as 1991-01-02.
        date.updateDate(1991, 0, 2);
        findText(birthday.getWindow().getDecorView(), "确定").performClick();
        assertEquals("1991-01-02", text(profile, R.id.tv_birthday));

        click(profile, R.id.sb_share_location);
        // Turning location sharing off warns with a toast, but the switch still changes, as
        // checked after saving.
        assertEquals("关闭共享位置后,将不能使用呼救功能!", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.sb_receive_response);
        back(profile);
        waitFor("the save", profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The gender picked at picker value 1 ("女") is sent to the server as "2".
        assertEquals("2", user.gender);
        assertEquals("1991-01-02", user.birth);
        PriletecUser cached = App.getPriletecUser().getUser();
        assertEquals("女", cached.getUserGender());
        assertEquals("1991-01-02", cached.getUserBirth());
        assertFalse(App.shareLocation);
        assertFalse(App.receiveResponse);

        App.shareLocation = App.receiveResponse = true;
        ((App) profile.getApplication()).onCreate();
        assertFalse("kept after a restart", App.shareLocation);
        assertFalse("kept after a restart", App.receiveResponse);
    }

    @Test
    public void leavingWithoutChangesSendsNothing() {
        // The route is replaced before launch so that any profile update request is counted.
        countUpdates();
        EditUserInfoActivity profile = launch(EditUserInfoActivity.class, new Intent());
        click(profile, R.id.rl_gender);
        // Closing the gender dialog without moving the picker must not count as a change.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        back(profile);
        assertTrue(profile.isFinishing());
        assertEquals(0, updates);
        // Location sharing is still stored as on, so leaving did not touch the switches either.
        assertTrue(SPUtils.getBooleanCache(profile, "share_location", false));

        // With no cached user the screen has nothing to compare or save, yet back must still close
        // it without sending a request.
        App.setPriletecUser(null);
        EditUserInfoActivity none = launch(EditUserInfoActivity.class, new Intent());
        back(none);
        assertTrue("with no stored user it closes", none.isFinishing());
        assertEquals(0, updates);
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() {
        EditUserInfoActivity profile = launch(EditUserInfoActivity.class, new Intent());
        assertEquals("老王", text(profile, R.id.tv_nickname));
        click(profile, R.id.rl_nickname);
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The current name is passed to the nickname screen as the "nickname" extra.
        assertEquals("老王", open.getStringExtra("nickname"));

        EditNicknameActivity nickname = launch(EditNicknameActivity.class, open);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小李");
        save(nickname);
        waitFor("the new name", nickname::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        assertEquals("小李", user.name);
        assertEquals("小李", App.getPriletecUser().getUser().getUserName());
        // The nickname screen's result intent is forwarded to the profile, which takes the new
        // name from it.
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("小李", text(profile, R.id.tv_nickname));
    }

    @Test
    public void anEmptyOrUnchangedNicknameIsNotSent() {
        server().route("user/updateNickname", r -> {
            updates++;
            return ApiServer.envelope(200, "修改成功", null);
        });
        EditNicknameActivity nickname = launch(EditNicknameActivity.class, new Intent().putExtra("nickname", "老王"));
        EditText input = nickname.findViewById(R.id.et_nickname);
        // A lone space counts as empty, so a toast shows and the screen stays open.
        input.setText(" ");
        save(nickname);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());

        input.setText("老王");
        // Saving the same name the screen was opened with closes it as cancelled, without sending
        // a request.
        save(nickname);
        assertTrue(nickname.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nickname).getResultCode());
        assertEquals(0, updates);
    }

    private void countUpdates() {
        // Answers every profile update with a success envelope and counts it, in place of whatever
        // the stub server did for this route.
        server().route("user/update/user", r -> {
            updates++;
            return ApiServer.envelope(200, "修改成功", null);
        });
    }

    private static void save(EditNicknameActivity nickname) {
        // The save action is found by its text inside the title bar.
        findText(nickname.findViewById(R.id.ttv_title), "保存").performClick();
        idle();
    }

    /** The title bar's back button. */
    private static void back(Activity activity) {
        // Matches the back label by its exact text, including the leading arrow sign.
        findText(activity.findViewById(R.id.ttv_title), "‹ 返回").performClick();
    }
}
