/*
 * Checks a group chat screen. A group is created with another member's phone number and joined by
 * the signed-in user, and that member sends it a text. The chat is then opened with the group's id
 * and name, and the last row of its message list must show the text. Tapping the title bar's
 * details item must start GroupDetailActivity for the group with type 1. When a result for request
 * code 111 comes back, the chat must finish with result code 1.
 */
package com.hyphenate.easeui.app.easeui;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.group;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.GroupDetailActivity;
import com.hyphenate.easeui.app.db.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void theGroupsChatOpensItsDetailsWhichCanCloseIt() {
        signIn();
        Teams.Team team = group("13900000002", "救援一队", LAT, LNG);
        join(team, me);
        EMChatService.sendText("13900000002", team.groupId, "集合", true);
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("groupId", team.groupId).putExtra("groupName", "救援一队"));
        // Polls until the sender's number is stored as a contact, then idles once more so the
        // message list has laid out its rows before a child is read.
        waitFor("the members as contacts", () -> new UserDao(chat).getContactList().containsKey("13900000002"));
        idle();
        ListView messages = chat.findViewById(R.id.ease_list);
        // The newest message sits in the last child of the list, so that child must contain the
        // sent text.
        assertNotNull(findText(messages.getChildAt(messages.getChildCount() - 1), "集合"));

        findText(chat.findViewById(R.id.ease_title_bar), "详情").performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(team.groupId, details.getStringExtra("groupId"));
        assertEquals(1, details.getIntExtra("type", -1));
        // Feeds a result for the details request back with request code 111 and no data; the chat
        // must react by finishing itself with result code 1.
        shadowOf(chat).receiveResult(details, 111, null);
        assertTrue(chat.isFinishing());
        assertEquals(1, shadowOf(chat).getResultCode());
    }
}
