/*
 * A Robolectric test of the user tab on the home screen. It registers an account, sets its name
 * and volunteer flag on the stub, logs in, and builds the home activity from the intent that
 * login() returns. It then checks the tab's labels and that each row starts the expected screen.
 * It also checks that a name changed on the in-memory user is redrawn after pause and resume.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.main;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.EditUserInfoActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.EMEKnowledgeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.MyEbookListActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.Accounts;

@RunWith(RobolectricTestRunner.class)
public class MainUserCenterFragmentTest {

    @Test
    public void theUserTabShowsMeAndLeadsToProfileAndSettings() {
        AppTestSupport.reset();
        Accounts.User user = server().accounts.register("13912345678", "abc123");
        user.name = "老王";
        // The tab must map volunteerSign 2 to the volunteer label checked below.
        user.volunteerSign = 2;
        ActivityController<MainHomeActivity> screen = Robolectric.buildActivity(MainHomeActivity.class,
                login("13912345678", "abc123")).setup();
        MainHomeActivity home = screen.get();
        // Tapping the user tab shows its page, and idle lets it load before its text is read.
        home.findViewById(R.id.rl_user).performClick();
        idle();
        assertEquals("老王", text(home, R.id.tv_name));
        assertEquals("志愿者", text(home, R.id.tv_volunteer_state));

        home.findViewById(R.id.ll_user_info).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The name is changed on App's cached user, not on the server. Pause and resume must
        // therefore redraw the tab from that object.
        App.getPriletecUser().getUser().setUserName("小李");
        screen.pause().resume();
        assertEquals("the name changed on the profile", "小李", text(home, R.id.tv_name));

        home.findViewById(R.id.tv_settings).performClick();
        assertEquals(SettingsCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Each tap queues one started intent, which is taken off right away, so the next assertion
        // sees only its own row's intent.
        home.findViewById(R.id.tv_my_ebooks).performClick();
        assertEquals(MyEbookListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_knowledge).performClick();
        assertEquals(EMEKnowledgeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
