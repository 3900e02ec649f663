/*
 * Robolectric tests of ChatRoomListFragment, hosted in a bare AppCompatActivity by open(). Teams
 * are built with TeamTestSupport, then approved and joined on the server. EMChatService messages
 * create unread counts, and the ListView rows are checked through name and assertRow. The tests
 * cover ordering by unread count, opening detail or chat screens, reloading on resume, stopping
 * the spinner on failure, and running the list sort on the main thread only.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.app;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.group;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.app.GroupDetailActivity;
import com.hyphenate.easeui.app.bean.GroupBean;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_team.create.CreateTeamStepOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apistub.Accounts;
import apistub.Teams;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomListFragmentTest {

    @Test
    public void groupsFromTheServerShowJoinedAndUnreadAndOpenTheirScreens() {
        signIn();
        Teams.Team first = group("13900000002", "救援一队", LAT, LNG);
        Teams.Team second = group("13900000003", "救援二队", LAT, LNG);
        Teams.Team other = group("13900000004", "别人的队", LAT, LNG);
        // Only the first two teams are joined. The third still appears in the list, but as a team
        // the user is not in.
        join(first, me);
        join(second, me);
        // The senders are the team owners, which leaves one unread message in the first team and
        // two in the second.
        EMChatService.sendText("13900000002", first.groupId, "集合", true);
        EMChatService.sendText("13900000003", second.groupId, "出发", true);
        EMChatService.sendText("13900000003", second.groupId, "快", true);
        ActivityController<AppCompatActivity> host = open();
        View root = host.get().findViewById(R.id.srl_refresh).getRootView();
        // No team is approved yet, so the first load shows the empty view.
        waitFor("the empty list", () -> root.findViewById(R.id.rl_nodata_view).getVisibility() == View.VISIBLE);

        for (Teams.Team t : new Teams.Team[]{first, second, other}) server().teams.approve(t.id);
        root.findViewById(R.id.tv_refresh).performClick();
        // A tap refreshes the list, and idling one second lets posted refresh work run before
        // polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView groups = root.findViewById(R.id.lv_group);
        waitFor("the groups", () -> groups.getChildCount() == 3);
        assertEquals(View.GONE, root.findViewById(R.id.rl_nodata_view).getVisibility());
        // Rows go by unread count, highest first: second (2), then first (1), then the unjoined
        // team with no badge.
        assertRow(groups, 0, "救援二队", "2");
        assertRow(groups, 1, "救援一队", "1");
        assertRow(groups, 2, "别人的队", null);

        // Tapping the unjoined row opens GroupDetailActivity with type 0, while tapping a joined
        // row opens the chat.
        groups.performItemClick(groups.getChildAt(2), 2, 2);
        Intent detail = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(other.groupId, detail.getStringExtra("groupId"));
        assertEquals(0, detail.getIntExtra("type", -1));
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Intent chat = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PriletecChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(second.groupId, chat.getStringExtra("groupId"));
        idle();
        // After the chat is opened and the looper idles, the second team's badge is gone.
        assertRow(groups, 0, "救援二队", null);

        ViewGroup title = root.findViewById(R.id.title_view);
        // The title view's ImageView children are clicked without needing their ids. The dialog
        // that opens offers team creation.
        for (int i = 0; i < title.getChildCount(); i++) {
            if (title.getChildAt(i) instanceof ImageView) title.getChildAt(i).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_create_team).performClick();
        assertEquals(CreateTeamStepOneActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChatGroupsAreAskedAgainOnResumeAfterAFailureOrAChange() {
        AppTestSupport.reset();
        // Logging the chat client out makes the first load run without chat data, so the list ends
        // up empty.
        EMClient.getInstance().logout(true);
        Accounts.User user = server().accounts.register(ME, "abc123");
        Teams.Team first = group("13900000002", "救援一队", LAT, LNG);
        Teams.Team second = group("13900000003", "救援二队", LAT, LNG);
        Teams.Team third = group("13900000004", "救援三队", LAT, LNG);
        for (Teams.Team t : new Teams.Team[]{first, second, third}) {
            server().teams.approve(t.id);
            join(t, user);
        }
        EMChatService.sendText("13900000002", first.groupId, "集合", true);
        EMChatService.sendText("13900000002", first.groupId, "出发", true);
        EMChatService.sendText("13900000003", second.groupId, "收到", true);

        ActivityController<AppCompatActivity> host = open();
        SwipeRefreshLayout spinner = host.get().findViewById(R.id.srl_refresh);
        ListView groups = host.get().findViewById(R.id.lv_group);
        // The spinner must stop even though the load produced no rows.
        waitFor("the spinner to stop without the chat", () -> !spinner.isRefreshing());
        assertEquals(0, groups.getChildCount());

        // onError throws, so a failed chat login fails the test instead of leaving an empty list.
        EMClient.getInstance().login(ME, "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        // A pause and resume asks for the groups again, and the chat login now lets them load.
        host.pause().resume();
        waitFor("the groups", () -> groups.getChildCount() == 3);
        assertRow(groups, 0, "救援一队", "2");
        assertRow(groups, 1, "救援二队", "1");
        assertRow(groups, 2, "救援三队", null);

        // The first two teams are marked read and the third gets a message. Setting
        // refreshFromServer makes the next resume reload, so the third team moves to the top with
        // count 1.
        for (Teams.Team t : new Teams.Team[]{first, second}) {
            EMClient.getInstance().chatManager().getConversation(t.groupId, EMConversation.EMConversationType.GroupChat).markAllMessagesAsRead();
        }
        EMChatService.sendText("13900000004", third.groupId, "集合", true);
        SPUtils.setBooleanCache(app(), "refreshFromServer", true);
        host.pause().resume();
        waitFor("the new order", () -> "救援三队".equals(name(groups, 0)));
        assertRow(groups, 0, "救援三队", "1");
        assertRow(groups, 1, "救援一队", null);
        assertRow(groups, 2, "救援二队", null);
    }

    @Test
    public void aServerFailureStopsTheSpinner() {
        signIn();
        // With the route cleared the server answers 404, and the failure toast must carry that
        // code.
        server().route("group/list", null);
        ActivityController<AppCompatActivity> host = open();
        waitFor("the failure", () -> "请求失败: 404".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) host.get().findViewById(R.id.srl_refresh)).isRefreshing());
    }

    @Test
    public void theShownListIsMarkedAndSortedOnTheMainThreadOnly() throws Exception {
        signIn();
        Teams.Team first = group("13900000002", "救援一队", LAT, LNG);
        server().teams.approve(first.id);
        join(first, me);
        // Thread-safe because sort calls may come from any thread while the main thread reads the
        // list.
        List<Thread> sorters = new CopyOnWriteArrayList<>();
        ChatRoomListFragment fragment = new ChatRoomListFragment();
        // The private list field is replaced by reflection before the fragment is attached. The
        // replacement subclass records the thread of every sort call.
        Field list = ChatRoomListFragment.class.getDeclaredField("list");
        list.setAccessible(true);
        list.set(fragment, new ArrayList<GroupBean.Group>() {
            @Override
            public void sort(Comparator<? super GroupBean.Group> c) {
                sorters.add(Thread.currentThread());
                super.sort(c);
            }
        });
        ActivityController<AppCompatActivity> host = open(fragment);
        ListView groups = host.get().findViewById(R.id.lv_group);
        waitFor("the group", () -> groups.getChildCount() == 1);
        // Taking the count first lets the wait detect the sort caused by refreshUIWithMessage
        // alone.
        int sorted = sorters.size();
        fragment.refreshUIWithMessage();
        waitFor("the message refresh", () -> sorters.size() > sorted);
        // Every sort seen, from the first load and from the message refresh, must have run on the
        // main looper's thread.
        for (Thread t : sorters) assertEquals(Looper.getMainLooper().getThread(), t);
    }

    private static ActivityController<AppCompatActivity> open() {
        return open(new ChatRoomListFragment());
    }

    private static ActivityController<AppCompatActivity> open(ChatRoomListFragment fragment) {
        app();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment synchronously under android.R.id.content, and idling
        // then runs its posted work.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    private static String name(ListView groups, int row) {
        // Returns null for a row past the laid-out children, so waitFor can poll before rows
        // exist.
        return groups.getChildCount() <= row ? null
                : ((TextView) groups.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /** The row's name, and its unread count (null: none shown). */
    private static void assertRow(ListView groups, int row, String name, String unread) {
        assertEquals(name, name(groups, row));
        TextView count = groups.getChildAt(row).findViewById(R.id.unread_msg_number);
        // The unread badge is visible exactly when a count is expected, and then its text must
        // match.
        assertEquals(unread != null, count.getVisibility() == View.VISIBLE);
        if (unread != null) assertEquals(unread, count.getText().toString());
        // The other unread image must stay hidden on every checked row.
        assertFalse(groups.getChildAt(row).findViewById(R.id.iv_unread_image).getVisibility() == View.VISIBLE);
    }
}
