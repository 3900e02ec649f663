/*
 * Checks the invitation list end to end. After signing in with the home screen open, two groups
 * each invite the signed-in user, and the list screen must show both, with the later invitation on
 * top. Accepting the top row must add the user to that group and remove the row. Refusing the
 * remaining row must leave the user out of the other group and remove that row too. The table read
 * through InviteMessgeDao must then be empty.
 */
package com.hyphenate.easeui.app;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.app;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsMsgActivityTest {

    @Test
    public void invitationsReceivedAtHomeShowNewestFirstAndAreAcceptedOrDeclined() {
        // The home screen is already open when the invitations are sent below, so they are
        // received while it is showing rather than while the list screen is.
        launch(MainHomeActivity.class, signIn());
        String first = EMChatService.createGroup(null, "13900000002", "救援一队", null);
        String second = EMChatService.createGroup(null, "13900000003", "救援二队", null);
        EMChatService.inviteUser(first, "13900000002", ME, "一起去救援");
        EMChatService.inviteUser(second, "13900000003", ME, "二队需要支援");

        NewFriendsMsgActivity invitations = launch(NewFriendsMsgActivity.class, new Intent());
        ListView list = invitations.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // Row 0 holds the second invitation's message, so the newer invitation is listed first.
        assertEquals("二队需要支援", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
        assertEquals("一起去救援", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());

        list.getChildAt(0).findViewById(R.id.agree).performClick();
        // The row disappears only once the acceptance has been processed, so the count is polled
        // while the looper runs instead of being read straight after the click.
        waitFor("the accepted invitation to go", () -> list.getCount() == 1);
        assertTrue(EMChatService.getGroup(second).getMembers().contains(ME));
        // With the accepted row gone, the declined invitation for the first group has moved up to
        // position 0.
        list.getChildAt(0).findViewById(R.id.refuse).performClick();
        waitFor("the declined invitation to go", () -> list.getCount() == 0);
        assertFalse(EMChatService.getGroup(first).getMembers().contains(ME));
        assertTrue(new InviteMessgeDao(app()).getMessagesList().isEmpty());
    }
}
