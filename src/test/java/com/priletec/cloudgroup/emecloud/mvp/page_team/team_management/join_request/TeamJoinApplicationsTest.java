/*
 * Checks how a team owner answers join requests. Requests from three new accounts are posted to
 * the stub server, and the owner opens them from team management, approves one, declines one, then
 * approves the rest at once. Each answer is checked both in the stub server's team and in the chat
 * service's group, whose member list holds phone numbers rather than ids. A second test checks
 * that a reply carrying no list still opens an empty request screen.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.join_request;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.app;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.chat;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.manage;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.myTeam;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.post;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMChatService;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage.TeamManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;

import apistub.Accounts;
import apistub.ApiServer;
import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class TeamJoinApplicationsTest {

    @Test
    public void theOwnerApprovesAndDeclinesJoinRequests() {
        signIn();
        // myTeam makes the signed-in user the owner, which is what shows the request entry.
        Teams.Team team = myTeam("我的队");
        Accounts.User[] applicants = new Accounts.User[3];
        for (int i = 0; i < 3; i++) {
            // Gives phones 13900000200 to 13900000202; i is appended as one digit, so this pattern
            // only holds for up to ten applicants.
            applicants[i] = server().accounts.register("1390000020" + i, "abc123");
            applicants[i].name = "申请人" + i;
            post("aid/group/model/joinTeam", "groupId", team.id + "", "userId", applicants[i].id + "", "validationMsg", "");
        }
        TeamManagementActivity manage = manage(launch(PriletecChatActivity.class, chat(team)));
        // The badge appears once the pending requests load, and the three posts above make it show
        // "3".
        waitFor("the request count", manage.tvApplicantsCount::isShown);
        assertEquals("3", manage.tvApplicantsCount.getText().toString());
        manage.rlApply.performClick();
        // The screen is built through a controller instead of launch so the test can later drive
        // its lifecycle, and the started intent is pointed at the class explicitly.
        ActivityController<TeamJoinApplicationsActivity> screen = Robolectric.buildActivity(TeamJoinApplicationsActivity.class,
                shadowOf(manage).getNextStartedActivity().setClass(app(), TeamJoinApplicationsActivity.class)).setup();
        RecyclerView list = screen.get().rvApplications;
        assertEquals(3, list.getAdapter().getItemCount());

        // answer asserts that applicant 0 is in row 0; once approved, that row goes, and applicant
        // 1 moves up to row 0 for the decline.
        answer(list, "申请人0", R.id.tv_approve);
        waitFor("the approval", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(team.members.contains(applicants[0].id));
        assertTrue(members(team).contains(applicants[0].phone));
        answer(list, "申请人1", R.id.tv_decline);
        waitFor("the refusal", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(team.members.contains(applicants[1].id));
        assertFalse(members(team).contains(applicants[1].phone));
        // Both answers remove their requests from the server, leaving only applicant 2's.
        assertEquals(1, server().teams.requests.size());

        // Cycling the lifecycle reloads the screen, and a count of 1 shows that answered requests
        // are not fetched again.
        screen.pause().stop().restart().start().resume();
        assertEquals("answered requests do not come back", 1, list.getAdapter().getItemCount());
        screen.get().findViewById(R.id.tv_approve_all).performClick();
        // Approving all closes the screen once it succeeds.
        waitFor("all approved", screen.get()::isFinishing);
        assertTrue(members(team).contains(applicants[2].phone));
        assertTrue(server().teams.requests.isEmpty());
    }

    @Test
    public void aReplyWithoutAListStillOpensTheRequests() {
        signIn();
        Teams.Team team = myTeam("我的队");
        // The route answers success with an empty object, so the reply has no request list at all.
        server().route("aid/group/model/getGroupModelJoinUserNoDispose/", r -> ApiServer.ok(new HashMap<String, Object>()));
        TeamManagementActivity manage = manage(launch(PriletecChatActivity.class, chat(team)));
        // Waiting for the owner-only option makes sure the owner's view has loaded before the
        // request entry is tapped.
        waitFor("the owner's options", manage.llDisbandTeam::isShown);
        manage.rlApply.performClick();
        TeamJoinApplicationsActivity requests = launch(TeamJoinApplicationsActivity.class, shadowOf(manage).getNextStartedActivity());
        assertEquals(0, requests.rvApplications.getAdapter().getItemCount());
    }

    /** Taps approve or decline in the first row, which must be the applicant's. */
    private static void answer(RecyclerView list, String applicant, int button) {
        // Rows bind after layout, so the holder can be null right after the adapter changes.
        waitFor("the rows", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(applicant, ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(button).performClick();
    }

    private static List<String> members(Teams.Team team) {
        // Group members are phone strings, which is why callers compare them with phone and not
        // with id.
        return EMChatService.getGroup(team.groupId).getMembers();
    }
}
