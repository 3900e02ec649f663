/*
 * Tests the call for help by video, reached from the home screen's help tab. Each test registers a
 * fresh account, sets a fixed device position through a system property and logs in; tearDown
 * clears the property again. The tests check several things: the request sent to the server's
 * rescue service and the room parameters given to the TRTC engine; leaving a call that was
 * answered and one that was not; refusal of the camera permission; and that a call closed without
 * hanging up carries neither its answered state nor its timer into the next call.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_help;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.tencent.trtc.TRTCCloud;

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

@RunWith(RobolectricTestRunner.class)
public class RescueVideoCallActivityTest {
    /**
     * The position the app reads from the emecloud.position property, which is written latitude
     * first.
     */
    private static final double LAT = 39.915119, LNG = 116.403963; // 天安门, 东城区 110101
    private Accounts.User me;
    private Intent home;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        System.setProperty("emecloud.position", LAT + "," + LNG);
        me = server().accounts.register("13800000001", "abc123");
        // The intent the login opened is kept, so each test can start the home screen again from
        // it.
        home = AppTestSupport.login(me.phone, "abc123");
    }

    @After
    public void tearDown() {
        System.clearProperty("emecloud.position");
    }

    @Test
    public void aVideoCallEntersTheRescueCentresRoomAndLeavesWithConfirmationOnceAnswered() {
        RescueVideoCallActivity call = openFromTheHelpTab();
        TRTCCloud trtc = TRTCCloud.sharedInstance(call);
        // The engine's params are null until the room is entered and null again after it is left,
        // so this wait and the later assertNull mark entering and leaving the room.
        waitFor("the room", () -> trtc.getParams() != null);
        RescueService.VideoCall sent = server().rescue.videoCalls.get(0);
        assertEquals(String.valueOf(me.id), sent.userId);
        assertEquals("北京市东城区东长安街", sent.physicalAddress);
        // The server receives longitude before latitude, the reverse of the order in the property.
        assertEquals(LNG + "," + LAT, sent.longitudeLatitude);
        assertEquals("4", sent.msgSource);
        // The room id is sent to the server as text and given to the engine as a number; both must
        // denote the same room.
        assertEquals(Integer.parseInt(sent.roomId), trtc.getParams().roomId);
        assertEquals(sent.userId, trtc.getParams().userId);
        assertNotNull(trtc.getParams().userSig);

        call.findViewById(R.id.iv_camera).performClick();
        // After one tap the engine must no longer be using the front camera.
        assertFalse(trtc.getDeviceManager().isFrontCamera());

        // Simulates the rescue centre joining the room, which the screen treats as the call being
        // answered: it shows a toast and makes the duration timer visible.
        trtc.remoteUserEnter("rescue-centre");
        idle();
        assertEquals("接警平台已响应", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer_call_duration).getVisibility());
        // Once the call is answered, back only opens a confirmation dialog; the screen finishes
        // after the dialog's confirm button, and the engine leaves the room.
        call.onBackPressed();
        assertFalse(call.isFinishing());
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(hint, "确定退出此次视频呼救?"));
        findText(hint, "确定").performClick();
        assertTrue(call.isFinishing());
        assertNull(trtc.getParams());
    }

    @Test
    public void beforeTheCentreAnswersBackLeavesAtOnceAndHangingUpLeavesTheRoom() {
        RescueVideoCallActivity call = openFromTheHelpTab();
        waitFor("the room", () -> TRTCCloud.sharedInstance(call).getParams() != null);
        // While the call is unanswered, back finishes the screen at once with no dialog.
        call.onBackPressed();
        assertTrue(call.isFinishing());

        RescueVideoCallActivity again = openFromTheHelpTab();
        waitFor("the room", () -> TRTCCloud.sharedInstance(again).getParams() != null);
        again.findViewById(R.id.iv_hang_up).performClick();
        idle(); // lets ButterKnife take clicks again
        assertTrue(again.isFinishing());
        assertNull(TRTCCloud.sharedInstance(again).getParams());
    }

    @Test
    public void withoutTheCameraPermissionNoCallIsMade() {
        shadowOf(AppTestSupport.app()).denyPermissions(Manifest.permission.CAMERA);
        // With CAMERA denied, the screen asks for it as soon as it is created; the answer is then
        // fed back as denied, and no call may reach the server.
        RescueVideoCallActivity call = Robolectric.buildActivity(RescueVideoCallActivity.class).setup().get();
        String[] asked = shadowOf(call).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        call.onRequestPermissionsResult(1236, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获取到所需权限", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        assertTrue(server().rescue.videoCalls.isEmpty());
    }

    @Test
    public void aCallClosedWithoutHangingUpLeavesTheNextCallUnansweredWithAFreshTimer() {
        // The controller is kept so the screen can be paused, stopped and destroyed without using
        // the hang-up button.
        ActivityController<RescueVideoCallActivity> closed = Robolectric.buildActivity(RescueVideoCallActivity.class, fromTheHelpTab()).setup();
        // The same engine object is read again for the next call, so the wait further down sees
        // that call's new room.
        TRTCCloud trtc = TRTCCloud.sharedInstance(closed.get());
        waitFor("the room", () -> trtc.getParams() != null);
        trtc.remoteUserEnter("rescue-centre");
        idle();
        closed.pause().stop().destroy();
        // A minute of main-looper time passes after the destroy, so any timer left running by the
        // closed call would have advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        RescueVideoCallActivity next = openFromTheHelpTab();
        waitFor("the room", () -> trtc.getParams() != null);
        trtc.remoteUserEnter("rescue-centre");
        idle();
        // The new call's chronometer base must be under a second old, so its timer started at this
        // answer and not at the closed call's.
        assertTrue(SystemClock.elapsedRealtime() - ((Chronometer) next.findViewById(R.id.chronometer_call_duration)).getBase() < 1000);
        // Hangs up so this call leaves its room before the test ends.
        next.findViewById(R.id.iv_hang_up).performClick();
        idle();
    }

    private RescueVideoCallActivity openFromTheHelpTab() {
        return launch(RescueVideoCallActivity.class, fromTheHelpTab());
    }

    /**
     * Opens a new home screen from the login intent, switches to the help tab and taps the video
     * call button; it returns the intent of the screen that was started instead of launching that
     * screen.
     */
    private Intent fromTheHelpTab() {
        MainHomeActivity main = launch(MainHomeActivity.class, new Intent(home));
        main.findViewById(R.id.rl_help).performClick();
        idle();
        main.findViewById(R.id.tv_video_call).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
