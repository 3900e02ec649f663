/*
 * Tests HelpsAdapter's invitation rows against the chat service. Three group invitations from the
 * same caller are listed. Refusing one removes only that row. Accepting another joins its group,
 * closes the dialog passed to the adapter, caches the group and the inviter in SPUtils, and
 * declines the remaining invitation so it can no longer be accepted.
 */
package com.priletec.cloudgroup.emecloud.view.adapter;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpsAdapterTest {
    private static final String ME = "13912345678", CALLER = "13900000001";

    @Test
    public void aRefusedInvitationGoesAndAnAcceptedOneJoinsItsGroupAndDeclinesTheRest() throws Exception {
        AppTestSupport.reset();
        server().accounts.register(CALLER, "abc123");
        server().accounts.register(ME, "abc123");
        login(ME, "abc123");
        List<InviteMessage> msgs = new ArrayList<>();
        String[] groups = new String[3];
        for (int i = 0; i < groups.length; i++) {
            // Each pass creates a group owned by the caller, invites this user through the chat
            // service, and builds the matching InviteMessage row in GROUPINVITATION status.
            groups[i] = EMChatService.createGroup(null, CALLER, "急救群", null);
            EMChatService.inviteUser(groups[i], CALLER, ME, "老王发出了求救");
            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groups[i]);
            msg.setGroupInviter(CALLER);
            msg.setReason("老王发出了求救");
            msg.setStatus(InviteMessage.InviteMessageStatus.GROUPINVITATION);
            msgs.add(msg);
        }
        // The adapter gets a set-up activity and a dialog that is already showing. The dialog
        // closing marks the end of an accept.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = new Dialog(screen);
        dialog.show();
        HelpsAdapter adapter = new HelpsAdapter(screen, dialog, msgs, new InviteMessgeDao(screen));
        FrameLayout parent = new FrameLayout(screen);

        // Refusing row 2 removes only that row, leaving two.
        adapter.getView(2, null, parent).findViewById(R.id.btn_refuse).performClick();
        assertEquals(2, adapter.getCount());
        // Accepting row 0 empties the list: the accepted row goes, and so does the other remaining
        // row.
        adapter.getView(0, null, parent).findViewById(R.id.btn_agree).performClick();
        waitFor("the dialog closed", () -> !dialog.isShowing());
        assertEquals(0, adapter.getCount());
        assertTrue(EMChatService.getGroup(groups[0]).getMembers().contains(ME));
        // The accepted group and its inviter are cached under helpGroupId and inviter.
        assertEquals(groups[0], SPUtils.getCache(screen, "helpGroupId"));
        assertEquals(CALLER, SPUtils.getCache(screen, "inviter"));
        for (int i = 1; i < groups.length; i++) {
            assertFalse(EMChatService.getGroup(groups[i]).getMembers().contains(ME));
            // Accepting a declined invitation throws HyphenateException. If no exception is
            // thrown, the invitation was left open and the test fails. Group 2 was refused, and
            // group 1 was declined by the accept.
            try {
                EMClient.getInstance().groupManager().acceptInvitation(groups[i], CALLER);
                throw new AssertionError("the invitation to group " + i + " was not declined");
            } catch (HyphenateException declined) {
            }
        }
    }
}
