/*
 * Checks the profile screen against a seeded account. It shows the server's name, birth date,
 * gender, signature and region. It opens the editor for a result and redraws after the gender is
 * changed there. Its two header buttons lead to the message centre and to the home screen's user
 * tab. The account object is the one the server holds, so its gender field shows what the editor's
 * save sent.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.EditUserInfoActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apistub.Accounts;

@RunWith(RobolectricTestRunner.class)
public class MainUserInformActivityTest {

    @Test
    public void theOldProfileShowsMyDataAndReloadsAfterAnEdit() {
        AppTestSupport.reset();
        Accounts.User me = server().accounts.register("13912345678", "abc123");
        me.name = "老王";
        // Birth is stored with a time part. The screen shows only the date, 1990-05-07.
        me.birth = "1990-05-07T00:00:00";
        me.signature = "随时待命";
        me.province = "北京市";
        me.city = "北京市";
        me.area = "东城区";
        login("13912345678", "abc123");

        MainUserInformActivity profile = launch(MainUserInformActivity.class, new Intent());
        assertEquals("老王", text(profile, R.id.tv_name));
        assertEquals("1990-05-07", text(profile, R.id.tv_brithday));
        assertEquals("男", text(profile, R.id.tv_gende));
        assertEquals("随时待命", text(profile, R.id.tv_sig));
        // Province, city and area are joined with hyphens into one line.
        assertEquals("北京市-北京市-东城区", text(profile, R.id.tv_local));

        profile.findViewById(R.id.bt_editor).performClick();
        idle();
        // The editor is started for a result, and the profile refreshes from that result's intent.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        EditUserInfoActivity editor = launch(EditUserInfoActivity.class, edit);
        editor.findViewById(R.id.rl_gender).performClick();
        idle();
        Dialog genders = ShadowDialog.getLatestDialog();
        // Picker value 1 is the second gender entry. After saving, the screen shows 女 and the
        // account's gender field reads "2".
        find(genders.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        genders.findViewById(R.id.tv_finish).performClick();
        // Pressing the back text in the title bar saves the edit and finishes the editor. The wait
        // below polls for that finish.
        findText(editor.findViewById(R.id.ttv_title), "‹ 返回").performClick();
        waitFor("the save", editor::isFinishing);
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent are handed to the profile here.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("女", text(profile, R.id.tv_gende));
        assertEquals("2", me.gender);

        profile.findViewById(R.id.button_inform).performClick();
        idle();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.button_backward).performClick();
        idle();
        Intent home = shadowOf(profile).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        // The back button opens home with a Page extra. The default of 0 means a missing extra
        // fails the check.
        assertEquals("the user tab", 3, home.getIntExtra("Page", 0));
    }
}
