/*
 * Robolectric tests of the team tab of MainHomeActivity. They cover the list of the user's teams
 * with its unread dot, mute icon, latest message and date, the opening of a team's chat from a
 * row, and the "+" title menu, whose create entry changes target as the user's own team moves
 * through review. Teams and messages are set up through TeamTestSupport and EMChatService after
 * home is launched, and the tab is then opened by clicking rl_team. assertRow holds the checks for
 * one row, and menu opens the menu, taps an entry and captures the screen it starts.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.my_team;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.create.CreateTeamStepOneActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.JoinTeamDetailPresenter;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.detail.TeamDetailActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.join.guide.JoinTeamGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class MyTeamFragmentTest {

    @Test
    public void myTeamsShowTheirChatsAndARowOpensTheChat() throws Exception {
        MainHomeActivity home = launch(MainHomeActivity.class, signIn());
        // Of three teams, the user joins two. The second is muted through EaseSharedUtils and only
        // the first gets a message, so the list must show just those two rows in that order.
        Teams.Team first = team("13900000002", "救援一队", LAT, LNG);
        Teams.Team second = team("13900000003", "救援二队", LAT, LNG);
        team("13900000004", "别人的队", LAT, LNG);
        join(first, me);
        join(second, me);
        EaseSharedUtils.setEnableMsgRing(home, ME, second.groupId, false);
        EMChatService.sendText("13900000002", first.groupId, "集合", true);

        home.findViewById(R.id.rl_team).performClick();
        idle();
        ListView list = home.findViewById(R.id.lv_my_team);
        waitFor("my teams", () -> list.getChildCount() == 2);
        assertRow(list.getChildAt(0), "救援一队", true, false, "集合");
        assertRow(list.getChildAt(1), "救援二队", false, true, "");

        // A message sent from another thread reaches the list once join waits for the send and
        // idle() runs the main looper. The second row then shows unread and the new text while
        // staying muted.
        Thread chat = new Thread(() -> EMChatService.sendText("13900000003", second.groupId, "出发", true));
        chat.start();
        chat.join();
        idle();
        assertRow(list.getChildAt(1), "救援二队", true, true, "出发");

        // Tapping a row opens the chat with the same extras that TeamTestSupport.chat builds. The
        // launched chat must not finish at once, as it does for a removed member.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the chat", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PriletecChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.groupId, open.getStringExtra("groupId"));
        assertEquals(first.id + "", open.getStringExtra("priletecGroupId"));
        assertEquals(first.groOwner + "", open.getStringExtra("groOwner"));
        assertFalse(launch(PriletecChatActivity.class, open).isFinishing());
    }

    @Test
    public void thePlusMenuCreatesOneTeamAndJoinsOthers() {
        // Without a team of their own, the user's create entry starts step one of team creation.
        MainHomeActivity home = launch(MainHomeActivity.class, signIn());
        home.findViewById(R.id.rl_team).performClick();
        idle();
        assertEquals(CreateTeamStepOneActivity.class.getName(), menu(home, R.id.ll_create_team).getComponent().getClassName());

        // The user's own team is created on the server without approval, so the create entry now
        // opens its detail screen with the reviewing status and its id. After approval, the entry
        // opens it with the created status.
        Teams.Team mine = server().teams.create(me, EMChatService.createGroup(null, ME, "我的队", null),
                "我的队", "口号", "", LAT, LNG, "440402", "");
        Intent reviewing = menu(home, R.id.ll_create_team);
        assertEquals(TeamDetailActivity.class.getName(), reviewing.getComponent().getClassName());
        assertEquals(JoinTeamDetailPresenter.STATUS_TYPE_CREATE_TEAM_REVIEWING, reviewing.getIntExtra("status", 0));
        assertEquals(mine.id + "", reviewing.getStringExtra("groupId"));
        server().teams.approve(mine.id);
        assertEquals(JoinTeamDetailPresenter.STATUS_TYPE_CREATED_TEAM, menu(home, R.id.ll_create_team).getIntExtra("status", 0));

        assertEquals(JoinTeamGuideActivity.class.getName(), menu(home, R.id.ll_join_team).getComponent().getClassName());
    }

    /** Opens the "+" menu, taps the entry and returns the screen it opens. */
    private static Intent menu(MainHomeActivity home, int entry) {
        // The "+" is found as an ImageView child of the title bar, and every such child is
        // clicked. The entry is then looked up in the latest dialog.
        ViewGroup title = home.findViewById(R.id.title_view);
        for (int i = 0; i < title.getChildCount(); i++) {
            if (title.getChildAt(i) instanceof ImageView) title.getChildAt(i).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        waitFor("the next screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertRow(View row, String name, boolean unread, boolean muted, String message) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_team_name)).getText().toString());
        assertEquals(unread, row.findViewById(R.id.iv_unread_red_dot).getVisibility() == View.VISIBLE);
        assertEquals(muted, row.findViewById(R.id.iv_no_disturbance).getVisibility() == View.VISIBLE);
        assertEquals(message, ((TextView) row.findViewById(R.id.tv_latest_message)).getText().toString());
        // The date text must be empty exactly when the expected latest message is empty.
        assertEquals(message.isEmpty(), ((TextView) row.findViewById(R.id.tv_latest_message_date)).getText().length() == 0);
    }
}
