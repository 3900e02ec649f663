/*
 * Exercises the team management screen for a plain member and for the owner. It covers which
 * options each one sees, how the member grid pages and whether it adds a remove cell, the
 * do-not-disturb switch, clearing chat history, quitting, dissolving, removing a member, and
 * server refusals. Every destructive action goes through a confirmation dialog that confirm
 * accepts. The test then waits for the screen to finish and checks the stub server's team, the
 * chat service's group and the result code handed back to the chat screen. To force the refusal
 * paths, post changes state on the server while the screen is open.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.chat;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.manage;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.member;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.myTeam;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.post;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Accounts;
import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class TeamManagementTest {

    @Test
    public void aMemberSeesAllMembersMutesClearsTheChatAndQuits() {
        signIn();
        // Another phone owns the team and the user joins it, so the user sees member options only.
        Teams.Team team = team("13900000002", "救援一队", LAT, LNG);
        join(team, me);
        // Ten more members make twelve in all: the owner, the user and these ten.
        for (int i = 0; i < 10; i++) member(team, "1390000010" + i, "队员" + i);
        // A message from the owner gives the group some history, so clearing it can be seen to
        // empty the list.
        EMChatService.sendText("13900000002", team.groupId, "集合", true);
        PriletecChatActivity chat = launch(PriletecChatActivity.class, chat(team));
        TeamManagementActivity manage = manage(chat);
        RecyclerView.Adapter members = manage.rvTeamMemberManagement.getAdapter();
        // The grid first shows ten cells, which the message calls two rows, and the last two
        // members wait behind the load-more link.
        assertEquals("two rows", 10, members.getItemCount());
        assertTrue(manage.tvLoadMore.isShown());
        manage.tvLoadMore.performClick();
        idle();
        // All twelve members and nothing else show, so a member gets no remove cell.
        assertEquals("no remove cell for a member", 12, members.getItemCount());
        assertFalse(manage.tvLoadMore.isShown());
        assertTrue(manage.llQuitTeam.isShown());
        assertFalse(manage.llDisbandTeam.isShown());
        assertFalse(manage.rlApply.isShown());

        manage.sbNoDisturbance.performClick();
        // The switch turns the message ring off for this user in this group.
        assertFalse(EaseSharedUtils.isEnableMsgRing(manage, ME, team.groupId));
        manage.tvClearRecords.performClick();
        confirm();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // Clearing empties the locally stored messages for this user's conversation with the
        // group.
        assertTrue(EMChatService.getMessages(ME, team.groupId).isEmpty());

        manage.llQuitTeam.performClick();
        confirm();
        waitFor("the quit", manage::isFinishing);
        assertTrue(ShadowToast.showedToast("退出成功"));
        // The member who quits must not also get the notice shown to removed members.
        assertFalse("no removal notice when I quit", ShadowToast.showedToast("你已被移出该群"));
        assertEquals(PriletecChatActivity.RESULT_QUIT_TEAM, shadowOf(manage).getResultCode());
        assertFalse(team.members.contains(me.id));
        assertFalse(EMChatService.getGroup(team.groupId).getMembers().contains(ME));
        // The management screen's result is handed to the chat by hand, and RESULT_QUIT_TEAM makes
        // the chat close.
        shadowOf(chat).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theOwnerDissolvesTheTeamAndItsChatCloses() {
        signIn();
        // The signed-in user owns this team, so the owner's options apply.
        Teams.Team team = myTeam("我的队");
        member(team, "13900000002", "张三");
        PriletecChatActivity chat = launch(PriletecChatActivity.class, chat(team));
        TeamManagementActivity manage = manage(chat);
        waitFor("the owner's options", manage.llDisbandTeam::isShown);
        assertFalse(manage.llQuitTeam.isShown());
        assertTrue(manage.rlApply.isShown());
        // The count is the two members plus the remove cell that only the owner gets.
        assertEquals("with the remove cell", 3, manage.rvTeamMemberManagement.getAdapter().getItemCount());

        manage.llDisbandTeam.performClick();
        confirm();
        waitFor("the team to go", manage::isFinishing);
        assertTrue(ShadowToast.showedToast("解散成功"));
        assertEquals(PriletecChatActivity.RESULT_QUIT_TEAM, shadowOf(manage).getResultCode());
        assertTrue(server().teams.teams.isEmpty());
        assertNull(EMChatService.getGroup(team.groupId));
        // No result is forwarded to the chat here, yet after the queued work runs the chat must
        // still finish.
        idle();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aRefusedQuitOrDissolveLeavesNoDialogOpen() {
        signIn();
        Teams.Team theirs = team("13900000002", "救援一队", LAT, LNG);
        join(theirs, me);
        TeamManagementActivity member = manage(launch(PriletecChatActivity.class, chat(theirs)));
        // The user is removed on the server while the screen is open, so the quit that follows is
        // refused with "该用户不是小队成员".
        post("aid/group/model/removeSingerUsersFromGroup", "groupId", theirs.id + "", "userId", me.id + "", "type", "1");
        member.llQuitTeam.performClick();
        Dialog quit = confirm();
        waitFor("the refusal", () -> "该用户不是小队成员".equals(ShadowToast.getTextOfLatestToast()));
        // A refused quit must still close its confirmation dialog and leave the screen open.
        assertFalse(quit.isShowing());
        assertFalse(member.isFinishing());

        Teams.Team mine = myTeam("我的队");
        TeamManagementActivity owner = manage(launch(PriletecChatActivity.class, chat(mine)));
        waitFor("the owner's options", owner.llDisbandTeam::isShown);
        // Dissolving the team on the server first makes the owner's own dissolve fail with
        // "小队不存在".
        post("aid/group/model/dissolve", "teamId", mine.id + "");
        owner.llDisbandTeam.performClick();
        confirm();
        waitFor("the refusal", () -> "小队不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog here is the loading one shown during the request, and it must be
        // closed after the failure.
        assertFalse("the loading closes", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(owner.isFinishing());
    }

    @Test
    public void theOwnerOfTenMembersRemovesOne() {
        signIn();
        Teams.Team team = myTeam("我的队");
        Accounts.User zhang = member(team, "13900000100", "张三");
        // 张三 and eight more make nine members besides the owner, ten in all.
        for (int i = 1; i < 9; i++) member(team, "1390000010" + i, "队员" + i);
        TeamManagementActivity manage = manage(launch(PriletecChatActivity.class, chat(team)));
        waitFor("the owner's options", manage.llDisbandTeam::isShown);
        // Ten members fill the ten visible cells, so the owner's remove cell is the eleventh and
        // only shows after load more.
        assertTrue("the remove cell is past the two rows", manage.tvLoadMore.isShown());
        manage.tvLoadMore.performClick();
        idle();
        RecyclerView grid = manage.rvTeamMemberManagement;
        assertEquals(11, grid.getAdapter().getItemCount());
        // Position 10 is the remove cell, the last of 11 items, and it must be bound before it is
        // clicked.
        waitFor("the remove cell", () -> grid.findViewHolderForAdapterPosition(10) != null);
        grid.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();

        TeamMemberRemoveActivity remove = launch(TeamMemberRemoveActivity.class, open);
        RecyclerView list = remove.findViewById(R.id.rv_remove_member);
        // Nine rows, one for every member except the owner.
        assertEquals("all but me", 9, list.getAdapter().getItemCount());
        waitFor("the rows", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is 张三, the first member added, as the dialog text confirms.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要移除 张三 吗?"));
        confirm();
        waitFor("the removal", remove::isFinishing);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(team.members.contains(zhang.id));
        // The removal shows in both the server team's ids and the chat group's phone numbers.
        assertFalse(EMChatService.getGroup(team.groupId).getMembers().contains(zhang.phone));
    }

    /** Confirms the dialog on screen; returns it. */
    private static Dialog confirm() {
        // Takes the newest dialog, so this must be called right after the action that opened the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Runs the work posted by the click, so any requests and toasts started by confirming are
        // under way before the caller checks them.
        idle();
        return dialog;
    }
}
