/*
 * Plays through the rescue flow on the home screen's map tab. The logged-in user acts through the
 * UI, while the other accounts act directly on the server's RescueService and on EMChatService. My
 * own call goes through the help tab, a countdown result and a search dialog, then opens a rescue
 * panel bound to a chat group. Calls from others arrive by the screen's poll or by the help
 * broadcast, and they show a caller panel with map markers. Much of the map fragment's work is
 * delayed, so most steps poll with waitFor or advance the main looper.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.app.CallHelpActivity;
import com.hyphenate.easeui.app.bean.HelpCallRecBean;
import com.hyphenate.easeui.app.custom.EaseChatRescueFragment;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;

import apistub.Accounts;
import apistub.RescueService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The rescue on the map tab: the app's user and a second user who acts through the server and the chat store. */
@RunWith(RobolectricTestRunner.class)
public class MainMapNewActivityRescueTest {
    /**
     * setUp sets this device position through the emecloud.position system property.
     */
    private static final double LAT = 39.915119, LNG = 116.403963; // 天安门
    private static final double CALLER_LAT = 39.9192, CALLER_LNG = 116.4179; // 王府井大街, 1.3 km away
    private Accounts.User me, other;
    /**
     * start() rebuilds the controller. A null controller means this test has not logged in yet.
     */
    private ActivityController<MainHomeActivity> controller;
    private MainHomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The position property is set before any screen starts. tearDown clears it so it does not
        // carry over into the next test.
        System.setProperty("emecloud.position", LAT + "," + LNG);
        me = server().accounts.register("13800000001", "abc123");
        other = server().accounts.register("13800000002", "abc123");
    }

    @After
    public void tearDown() {
        System.clearProperty("emecloud.position");
    }

    @Test
    public void callingForHelpFromTheHelpTabOpensTheRescuePanelWithTheVolunteersWhoAnswer() {
        // The other user stands at the caller coordinates, close enough to be found by the search.
        place(other, CALLER_LAT, CALLER_LNG);
        start();
        Dialog searching = callForHelp();
        String group = rescuePanel();
        // The search dialog reports how many volunteers it found nearby, here one.
        assertEquals("定位附近1名志愿者", ((TextView) searching.findViewById(R.id.tv_volunteer)).getText().toString());
        assertFalse(searching.isShowing());
        RescueService.Call call = server().rescue.calls.get(group);
        assertEquals(me.phone, call.caller);
        assertEquals(LAT, call.lat, 1e-9);
        // Users found nearby start as PENDING responders until they answer.
        assertEquals(RescueService.PENDING, (int) call.responders.get(other.phone));
        // The caller owns the chat group created for the call.
        assertEquals(me.phone, EMChatService.getGroup(group).getOwner());
        assertTrue(chat() instanceof EaseChatRescueFragment);
        assertEquals("the owner ends the rescue", View.VISIBLE, view(R.id.tv_close_response).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_quit_response).getVisibility());
        RecyclerView avatars = (RecyclerView) view(R.id.rv_rescue_avatars);
        // At first the avatars and the "r" markers show only the caller. Both grow as volunteers
        // accept.
        waitFor("the caller's avatar", () -> avatars.getAdapter().getItemCount() == 1 && markers("r").size() == 1);

        server().rescue.answer(group, other.phone, RescueService.ACCEPTED);
        waitFor("the volunteer's avatar", () -> avatars.getAdapter().getItemCount() == 2);
        waitFor("both on the map", () -> markers("r").size() == 2);
    }

    @Test
    public void withNoVolunteerNearTheCallFails() {
        // The other user is placed too far away for the search, so nobody is found.
        place(other, 39.9158, 116.4674); // 国贸, 5.4 km away
        start();
        Dialog searching = callForHelp();
        // On each poll, later(100) advances the main looper so delayed work runs. It returns true,
        // so the toast check is still evaluated.
        waitFor("the failure", () -> later(100) && "附近暂时没有搜索到志愿者".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(searching.isShowing());
        // A failed search leaves no call on the server and keeps the rescue panel hidden.
        assertTrue(server().rescue.calls.isEmpty());
        assertEquals(View.GONE, view(R.id.cl_chat).getVisibility());
    }

    @Test
    public void aCallNearMeShowsTheCallerOnResumeAndRefusingDropsIt() {
        place(me, LAT, LNG);
        // The call exists before the screen starts, so the screen finds it on resume rather than
        // through a broadcast.
        String group = callFrom(other, CALLER_LAT, CALLER_LNG);
        start();
        waitFor("the caller's panel", () -> view(R.id.cl_eme_response).getVisibility() == View.VISIBLE);
        // The caller panel shows the address for the caller's coordinates.
        assertEquals("北京市东城区王府井大街", ((TextView) view(R.id.tv_eme_location)).getText().toString());
        // "l" markers mark callers. The first one sits at the caller's latitude.
        assertEquals(CALLER_LAT, markers("l").get(0).getPosition().latitude, 1e-9);

        // Refusing hides the panel and removes the marker immediately, while the test polls for
        // the server's update afterwards.
        view(R.id.tv_eme_refuse).performClick();
        assertEquals(View.GONE, view(R.id.cl_eme_response).getVisibility());
        assertTrue(markers("l").isEmpty());
        waitFor("the refusal", () -> server().rescue.calls.get(group).responders.get(me.phone) == RescueService.REFUSED);
        assertFalse(EMChatService.getGroup(group).getMembers().contains(me.phone));
    }

    @Test
    public void ofTwoCallsThatCameWithTheHelpBroadcastTheAcceptedOneJoinsTheRescueAndLeadsToItsCaller() {
        place(me, LAT, LNG);
        start();
        // Waits until the map's first help poll is done, so the two calls made next arrive only
        // through the broadcast.
        waitFor("the first poll", () -> !map().isGettingHelpMsg);
        String group = callFrom(other, CALLER_LAT, CALLER_LNG);
        String second = callFrom(server().accounts.register("13800000003", "abc123"), 39.9243, 116.4034); // 故宫
        helpBroadcast();
        waitFor("both callers", () -> markers("l").size() == 2 && view(R.id.cl_eme_response).getVisibility() == View.VISIBLE);
        // With two calls waiting, the panel still shows the first caller's address.
        assertEquals("北京市东城区王府井大街", ((TextView) view(R.id.tv_eme_location)).getText().toString());
        // Responding accepts only the call shown, so the second caller's request stays PENDING for
        // this user.
        view(R.id.tv_eme_respond).performClick();
        rescuePanel();
        assertEquals(RescueService.ACCEPTED, (int) server().rescue.calls.get(group).responders.get(me.phone));
        assertEquals(RescueService.PENDING, (int) server().rescue.calls.get(second).responders.get(me.phone));
        assertTrue(EMChatService.getGroup(group).getMembers().contains(me.phone));
        // A member who joined sees the quit button, not the owner's end button.
        assertEquals(View.VISIBLE, view(R.id.tv_quit_response).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_close_response).getVisibility());
        RecyclerView avatars = (RecyclerView) view(R.id.rv_rescue_avatars);
        waitFor("the caller's and my avatars", () -> avatars.getAdapter().getItemCount() == 2);

        // Installing a package under this name lets the navigation dialog offer that map app.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(home.getPackageManager()).installPackage(baidu);
        view(R.id.tv_go).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图").performClick();
        String uri = shadowOf(home).getNextStartedActivity().getDataString();
        // The started URI must carry the caller's coordinates and address as its destination.
        assertTrue(uri, uri.contains("destination=latlng:" + CALLER_LAT + "," + CALLER_LNG + "|name:北京市东城区王府井大街"));
    }

    @Test
    public void aCallArrivingAfterATapOnTheOlderCallersMarkerKeepsTheOtherCaller() {
        place(me, LAT, LNG);
        start();
        waitFor("the first poll", () -> !map().isGettingHelpMsg);
        callFrom(other, CALLER_LAT, CALLER_LNG);
        callFrom(server().accounts.register("13800000003", "abc123"), 39.9243, 116.4034); // 故宫
        helpBroadcast();
        waitFor("both callers", () -> markers("l").size() == 2);
        BaiduMap baiduMap = ((MapView) view(R.id.bmapView)).getMap();
        // Marker 1's address is saved so it can be compared after the next call arrives.
        baiduMap.tap(markers("l").get(1));
        String newer = ((TextView) view(R.id.tv_eme_location)).getText().toString();
        baiduMap.tap(markers("l").get(0));
        // A further call arrives through showHelpDialog directly while marker 0 is selected.
        map().showHelpDialog(new HelpCallRecBean(116.3912, 39.9066, "老李", "", "北京市西城区西长安街", "g-new"));
        baiduMap.tap(markers("l").get(1));
        // Tapping marker 1 again shows the same address, so the new call did not replace that
        // caller.
        assertEquals(newer, ((TextView) view(R.id.tv_eme_location)).getText().toString());
    }

    @Test
    public void messagesInThePanelReachTheOthersThePanelExpandsAndTheRescueComesBackAfterARestart() {
        place(me, LAT, LNG);
        start();
        String group = acceptCall();
        Fragment chat = chat();
        waitFor("the chat view", () -> chat.getView() != null);
        ((EditText) chat.getView().findViewById(com.hyphenate.easeui.R.id.ease_et_sendmessage)).setText("我马上到");
        // The text typed in the panel and sent must be the last message in the other user's copy
        // of the group.
        chat.getView().findViewById(com.hyphenate.easeui.R.id.ease_btn_send).performClick();
        assertEquals("我马上到", last(EMChatService.getMessages(other.phone, group)).getText());
        EMChatService.sendText(other.phone, group, "我在王府井路口", true);
        idle();
        // The other user's message shows up as the panel's last row once the looper has run.
        assertEquals("我在王府井路口", lastRow(chat));

        // Each tap on show-chat toggles between an expanded chat frame and the avatar row. Each
        // change gets one second on the looper to complete.
        view(R.id.iv_show_chat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view(R.id.frameLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.rv_rescue_avatars).getVisibility());
        view(R.id.iv_show_chat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view(R.id.frameLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rv_rescue_avatars).getVisibility());

        // The screen is torn down and rebuilt. start() skips logging in because controller is
        // already set, so the rescue must come back on its own.
        controller.pause().stop().destroy();
        start();
        rescuePanel();
        assertEquals(View.VISIBLE, view(R.id.tv_quit_response).getVisibility());
        waitFor("the messages back", () -> chat().getView() != null && "我在王府井路口".equals(lastRow(chat())));
        // After the restart, the caller's marker is back at its latitude.
        assertEquals(CALLER_LAT, markers("l").get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void theOwnerEndsTheRescueWithItsSummary() {
        place(other, CALLER_LAT, CALLER_LNG);
        start();
        callForHelp();
        String group = rescuePanel();
        waitFor("the caller on the map", () -> markers("r").size() == 1);
        server().rescue.answer(group, other.phone, RescueService.ACCEPTED);
        waitFor("both on the map", () -> markers("r").size() == 2);
        view(R.id.tv_close_response).performClick();
        // Confirming the end dialog ends the call on the server and removes the chat group.
        confirm("是否确认结束救援？");
        waitFor("the summary", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_helpers) != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        // The summary counts one helper, the volunteer who accepted. As the owner, this user sees
        // the volunteer-count row.
        assertEquals("1", ((TextView) summary.findViewById(R.id.tv_helpers)).getText().toString());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.ll_vol_num).getVisibility());
        assertTrue(server().rescue.calls.get(group).ended);
        assertNull(EMChatService.getGroup(group));

        // Cancelling the summary resets the panel, the caches and the markers, which assertCleared
        // checks.
        summary.findViewById(R.id.btn_cancel).performClick();
        assertCleared();
    }

    @Test
    public void aMemberQuitsTheRescue() {
        place(me, LAT, LNG);
        start();
        String group = acceptCall();
        // Quitting marks this user QUIT on the server and removes them from the chat group.
        view(R.id.tv_quit_response).performClick();
        confirm("是否确认退出救援？");
        waitFor("the panel closed", () -> view(R.id.cl_chat).getVisibility() == View.GONE);
        assertCleared();
        assertEquals(RescueService.QUIT, (int) server().rescue.calls.get(group).responders.get(me.phone));
        assertFalse(EMChatService.getGroup(group).getMembers().contains(me.phone));
    }

    @Test
    public void aMemberSeesTheOwnersEndAndTheNextRescueCanBeNavigated() {
        place(me, LAT, LNG);
        start();
        String group = acceptCall();
        // Ending the rescue from the server side shows the member a summary without the
        // volunteer-count row.
        server().rescue.dissolve(group);
        waitFor("the summary", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_vol_num) != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, summary.findViewById(R.id.ll_vol_num).getVisibility());
        summary.findViewById(R.id.btn_cancel).performClick();
        assertCleared();
        // After the rescue is cleared, the go button stays disabled until another call is
        // accepted.
        assertFalse(view(R.id.tv_go).isEnabled());

        // A second acceptCall creates a fresh call from the other user, and accepting it enables
        // navigation again.
        acceptCall();
        assertTrue(view(R.id.tv_go).isEnabled());
    }

    @Test
    public void aCallThatWentAwayLeavesNothingBehindForMyOwnCall() {
        place(me, LAT, LNG);
        place(other, CALLER_LAT, CALLER_LNG);
        String group = callFrom(other, CALLER_LAT, CALLER_LNG);
        start();
        waitFor("the caller's panel", () -> view(R.id.cl_eme_response).getVisibility() == View.VISIBLE);
        // The call is dissolved before the broadcast, so the refresh the broadcast triggers finds
        // it gone and hides the panel.
        server().rescue.dissolve(group);
        helpBroadcast();
        waitFor("the panel gone", () -> view(R.id.cl_eme_response).getVisibility() == View.GONE);

        // My own call afterwards puts the single "l" marker at my own position, not at the old
        // caller's.
        callForHelp();
        rescuePanel();
        assertEquals(LAT, markers("l").get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void myOwnCallOverAnUnansweredCallersPanelClosesItAndLeadsToMe() {
        place(me, LAT, LNG);
        place(other, CALLER_LAT, CALLER_LNG);
        callFrom(other, CALLER_LAT, CALLER_LNG);
        start();
        waitFor("the caller's panel", () -> view(R.id.cl_eme_response).getVisibility() == View.VISIBLE);

        // Calling while another caller's panel is open closes that panel and leaves one "l"
        // marker, at my position.
        callForHelp();
        rescuePanel();
        assertEquals(View.GONE, view(R.id.cl_eme_response).getVisibility());
        assertEquals(1, markers("l").size());
        assertEquals(LAT, markers("l").get(0).getPosition().latitude, 1e-9);
    }

    /** Logs in (once) and opens the home screen on the map tab. */
    private void start() {
        // Login happens only on the first start in a test, so a restart keeps the same session.
        if (controller == null) {
            AppTestSupport.login(me.phone, "abc123");
        }
        controller = Robolectric.buildActivity(MainHomeActivity.class, new Intent()).setup();
        home = controller.get();
        idle();
    }

    /** The help tab's button and the countdown's result: the map tab calls for help; returns its search dialog. */
    private Dialog callForHelp() {
        view(R.id.rl_help).performClick();
        idle();
        home.findViewById(R.id.tv_call_help).performClick();
        // The help button starts the countdown for a result, and the countdown's result is
        // delivered back by hand.
        Intent countdown = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CallHelpActivity.class.getName(), countdown.getComponent().getClassName());
        shadowOf(home).receiveResult(countdown, 9, null);
        idle();
        // After the result, the map tab is visible and its search dialog is showing.
        assertTrue(map().isVisible());
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching.isShowing());
        return searching;
    }

    /** Waits for the rescue panel (after a call it opens 2 s later); returns the group id. */
    private String rescuePanel() {
        waitFor("the rescue panel", () -> later(100) && view(R.id.cl_chat).getVisibility() == View.VISIBLE && chat() != null);
        later(100); // the panel's title bar goes 50 ms after it opens
        // The group id is read from the helpGroupId cache that the panel sets.
        return SPUtils.getCache(home, "helpGroupId");
    }

    /**
     * Advances the main looper by the given time and returns true, so it can sit inside a waitFor
     * condition.
     */
    private static boolean later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    /** The other user calls for help near me; the help broadcast brings it, and I accept it (the map's avatars
     *  come after the panel, each when its image is loaded). */
    private String acceptCall() {
        // The first poll must finish before the call is made, so the call arrives through the
        // broadcast and not through the poll.
        waitFor("the first poll", () -> !map().isGettingHelpMsg);
        String group = callFrom(other, CALLER_LAT, CALLER_LNG);
        helpBroadcast();
        waitFor("the caller's panel", () -> view(R.id.cl_eme_response).getVisibility() == View.VISIBLE);
        view(R.id.tv_eme_respond).performClick();
        rescuePanel();
        waitFor("the caller and me on the map", () -> markers("r").size() == 2);
        return group;
    }

    private String callFrom(Accounts.User caller, double lat, double lng) {
        server().rescue.call(caller.phone, lat, lng);
        String group = null;
        // Returns the last key the calls map yields once the new call has been added.
        for (String id : server().rescue.calls.keySet()) group = id;
        return group;
    }

    private void helpBroadcast() {
        // The push action and message text for a nearby call, sent through the app's broadcast.
        AppTestSupport.app().sendBroadcast(new Intent("com.priletec.cloudgroup.emecloud.jiguangtoast")
                .putExtra("message", "附近有人呼救, 请尽快救援"));
        idle();
    }

    private void confirm(String message) {
        // The confirmation dialog must show the expected question before its confirm button is
        // pressed.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, message));
        findText(dialog, "确定").performClick();
        idle();
    }

    /**
     * After a rescue ends, all of these hold: the panel is hidden, the search bar is back, no chat
     * fragment remains, every rescue cache key is empty, accept_time is 0, and no "r" markers
     * remain.
     */
    private void assertCleared() {
        idle();
        assertEquals(View.GONE, view(R.id.cl_chat).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_search_bar).getVisibility());
        assertNull(chat());
        for (String key : new String[]{"helpGroupId", "inviter", "helpGroupIdLocation", "GoLat", "GoLng"}) {
            assertEquals(key, "", SPUtils.getCache(home, key));
        }
        assertEquals(0, SPUtils.getLongCache(home, "accept_time"));
        assertTrue(markers("r").isEmpty());
    }

    private MainMapNewActivity map() {
        return (MainMapNewActivity) home.getMainMapFragment();
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    /**
     * The map fragment's first child is the chat panel. An empty child list means no panel is
     * open.
     */
    private Fragment chat() {
        List<Fragment> children = map().getChildFragmentManager().getFragments();
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * Returns the markers with the given tag on this screen's map, through
     * MainMapNewActivityTest's helper.
     */
    private List<Marker> markers(String tag) {
        return MainMapNewActivityTest.markers(((MapView) view(R.id.bmapView)).getMap(), tag);
    }

    private static void place(Accounts.User user, double lat, double lng) {
        MainMapNewActivityTest.place(user, lat, lng, "110101");
    }

    private static EMMessage last(List<EMMessage> messages) {
        return messages.get(messages.size() - 1);
    }

    private static String lastRow(Fragment chat) {
        ListView list = chat.getView().findViewById(com.hyphenate.easeui.R.id.ease_list);
        // Builds the view for the list's last row and reads its chat text.
        int n = list.getAdapter().getCount();
        View row = list.getAdapter().getView(n - 1, null, list);
        return ((TextView) row.findViewById(com.hyphenate.easeui.R.id.ease_tv_chatcontent)).getText().toString();
    }
}
