/*
 * Robolectric tests of the team chat screen, built on helpers from TeamTestSupport and
 * AppTestSupport. Each test signs in, creates an approved team owned by another phone number, adds
 * the app's user to it and launches PriletecChatActivity with the extras that chat(team) builds.
 * It then acts as other users, either through EMChatService or by posting forms to the server, and
 * checks what the screen shows or that it finishes. The first test covers contact names and
 * avatars, received rows, the sender attributes of a sent message and removal from the group. The
 * second covers dissolving the team.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.chat;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.member;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.post;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.utils.EaseUiHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import apistub.Accounts;
import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {

    /**
     * The user signs in with a nickname and an avatar URL, which the chat must publish both as
     * contact data and as attributes of the messages it sends.
     */
    @Test
    public void membersChatUnderTheirNamesAndARemovedMemberLeaves() throws Exception {
        // The avatar URL starts from the emecloud.api system property, the same base URL that
        // post() uses, so the later assertions compare against exactly the string held in the
        // profile.
        String avatar = System.getProperty("emecloud.api") + "/images/portrait1.png";
        signIn("李四", avatar);
        Teams.Team team = team("13900000002", "救援一队", LAT, LNG);
        join(team, me);
        Accounts.User zhang = member(team, "13900000003", "张三");
        PriletecChatActivity chat = launch(PriletecChatActivity.class, chat(team));
        // Contacts load asynchronously, so the test waits until the other member's phone appears
        // before it reads the app user's own entry under ME.
        waitFor("the members as contacts", () -> EaseUiHelp.getInstance().getContactList().containsKey(zhang.phone));
        assertEquals(avatar, EaseUiHelp.getInstance().getContactList().get(ME).getAvatar());
        assertEquals("李四", EaseUiHelp.getInstance().getContactList().get(ME).getNickname());

        // Sends a message as the other member. idle() then runs the main looper so the list shows
        // it, and the last child of the list view is taken as the newest row.
        EMChatService.sendText(zhang.phone, team.groupId, "集合", true);
        idle();
        ListView messages = chat.findViewById(R.id.ease_list);
        View row = messages.getChildAt(messages.getChildCount() - 1);
        assertNotNull(findText(row, "张三"));
        assertNotNull(findText(row, "集合"));

        ((EditText) chat.findViewById(R.id.ease_et_sendmessage)).setText("收到");
        // Clicking send delivers the typed text, so the group's message list, read from the other
        // member's side, must end with it.
        chat.findViewById(R.id.ease_btn_send).performClick();
        List<EMMessage> received = EMChatService.getMessages(zhang.phone, team.groupId);
        EMMessage mine = received.get(received.size() - 1);
        assertEquals("收到", mine.getText());
        // The sender details sit in a private field of EMMessage and are read through reflection,
        // so renaming that field breaks this test.
        Field attributes = EMMessage.class.getDeclaredField("attributes");
        attributes.setAccessible(true);
        Map<?, ?> sender = (Map<?, ?>) attributes.get(mine);
        assertEquals(avatar, sender.get("avatar"));
        assertEquals("李四", sender.get("nickname"));
        assertEquals(ME, sender.get("phone"));

        // Removes the app's user through the server. The open chat must then finish with a toast,
        // and both the team's member list and the chat group must no longer hold the user.
        post("aid/group/model/removeSingerUsersFromGroup", "groupId", team.id + "", "userId", me.id + "", "type", "1");
        waitFor("the chat to close", chat::isFinishing);
        assertEquals("你已被移出该群", ShadowToast.getTextOfLatestToast());
        assertFalse(team.members.contains(me.id));
        assertFalse(EMChatService.getGroup(team.groupId).getMembers().contains(ME));
    }

    @Test
    public void theChatClosesWhenItsTeamIsDissolved() {
        signIn();
        Teams.Team team = team("13900000002", "救援一队", LAT, LNG);
        join(team, me);
        PriletecChatActivity chat = launch(PriletecChatActivity.class, chat(team));

        // The server's reply must contain the success text before the test expects the open chat
        // to close and show its toast.
        assertTrue(post("aid/group/model/dissolve", "teamId", team.id + "").contains("解散成功"));
        waitFor("the chat to close", chat::isFinishing);
        assertTrue(ShadowToast.showedToast("小队已被解散"));
    }
}
