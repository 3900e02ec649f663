/*
 * Robolectric tests of creating a volunteer group. Each test signs in, then uses the submit helper
 * to fill the name and introduction fields and tap submit. It then checks the toast and the state
 * of the stub server and chat service. A valid request stores the group at the device's position
 * with audit status 0. Local rules reject bad input before anything is sent, and no request goes
 * out until a position is known.
 */
package com.hyphenate.easeui.app;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.group;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class CreatGroupRoomActivityTest {

    @Test
    public void aGroupIsCreatedAtMyPositionAndWaitsForReview() {
        signIn();
        CreatGroupRoomActivity create = submit(launch(CreatGroupRoomActivity.class, new Intent()), "救援一队", "城区志愿者");
        waitFor("the new group", create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Teams.Team team = server().teams.teams.values().iterator().next();
        assertEquals("救援一队", team.groName);
        assertEquals("城区志愿者", team.manifesto);
        assertEquals(me.id, team.groOwner);
        assertEquals(LAT, team.grolocatLa, 1e-6);
        assertEquals(LNG, team.grolocatLo, 1e-6);
        assertEquals(0, team.auditStatus);
        // The group is also created in the chat service, under the groupId the server stored, as a
        // members-only group.
        EMGroup chat = EMChatService.getGroup(team.groupId);
        assertEquals(ME, chat.getOwner());
        assertTrue(chat.isMemberOnly());
    }

    @Test
    public void theNameAndIntroductionRulesComeBeforeTheServersOwn() {
        signIn();
        // A group with this name already exists under another owner, so the final valid submission
        // reaches the server's duplicate check.
        group("13900000002", "救援一队", LAT, LNG);
        CreatGroupRoomActivity create = launch(CreatGroupRoomActivity.class, new Intent());
        // Each row holds a name, an introduction and the expected toast; together they set the
        // name at 2 to 10 characters and the introduction at 2 to 50, with a blank introduction
        // counted as empty. The last row builds 51 characters with new String(new
        // char[51]).replace('\0', ...), one over the limit.
        String[][] cases = {{"", "城区志愿者", "请输入支队名称"}, {"救", "城区志愿者", "支队名称最少两个字符"},
                {"救援一队救援一队救援一队", "城区志愿者", "支队名称最多十个字符"}, {"救援二队", " ", "请输入支队介绍"},
                {"救援二队", "城", "支队介绍最少两个字符"}, {"救援二队", new String(new char[51]).replace('\0', '城'), "支队介绍最多五十个字符"}};
        for (String[] c : cases) {
            submit(create, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the existing group is stored, so none of the six invalid submissions reached the
        // server.
        assertEquals(1, server().teams.teams.size());

        submit(create, "救援一队", "城区志愿者");
        waitFor("the server's refusal", () -> "该群名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertEquals(1, server().teams.teams.size());
    }

    @Test
    public void noGroupIsAskedForBeforeMyPositionIsKnown() {
        signIn();
        // The activity is driven only through create, start and resume and submitted at once,
        // before a position is known, so the submission is refused on the device.
        CreatGroupRoomActivity create = submit(Robolectric.buildActivity(CreatGroupRoomActivity.class).create().start().resume().get(), "救援一队", "城区志愿者");
        assertEquals("未获取到当前位置,请稍后重试", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets the position arrive; the same input submitted again then
        // creates the group at LAT.
        idle();
        waitFor("the new group", submit(create, "救援一队", "城区志愿者")::isFinishing);
        assertEquals(LAT, server().teams.teams.values().iterator().next().grolocatLa, 1e-6);
    }

    /**
     * Sets both fields and clicks submit synchronously, then returns the same activity so that
     * calls can be chained, for example with waitFor.
     */
    private static CreatGroupRoomActivity submit(CreatGroupRoomActivity create, String name, String intro) {
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        ((EditText) create.findViewById(R.id.et_group_describe)).setText(intro);
        create.findViewById(R.id.btn_submit).performClick();
        return create;
    }
}
