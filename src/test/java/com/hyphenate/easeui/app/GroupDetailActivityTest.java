/*
 * Robolectric tests of the group detail screen in the two modes chosen by the "type" extra. Type 0
 * is the join view used in the first test, and type 1 is the view used in the others. Each test
 * signs in and sets up groups and members on the stub server and chat service. It opens the screen
 * through open(), which waits until the member area is visible, and then drives buttons and
 * dialogs. The checks cover a join request with its reason dialog, ownership transfer followed by
 * leaving, dissolving, searching and clearing chat history, and the camera, crop and upload path
 * for the group icon.
 */
package com.hyphenate.easeui.app;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.group;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.member;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.utils.TimeUtil;
import com.hyphenate.easeui.app.view.ChoiceNewOwnerActivity;
import com.priletec.cloudgroup.emecloud.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import apistub.Teams;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    @Test
    public void theJoinViewShowsTheGroupAndAMembersOnlyGroupAsksAReasonToJoin() {
        signIn();
        Teams.Team team = group("13900000002", "救援一队", LAT, LNG);
        member(team, "13900000003", "张三");
        GroupDetailActivity detail = open(team, 0);
        idle();
        // The description is a header, a blank line, the creation time formatted to the minute,
        // and the group's introduction.
        assertEquals("群介绍\n\n本群创建于" + TimeUtil.longToString(team.created, "yyyy-MM-dd HH:mm") + "\n救援一队的介绍",
                text(detail, R.id.tv_group_describe));
        // At LAT, LNG the location resolves to a named place; compare the dissolve test, where 10,
        // 10 gives an empty line.
        assertEquals("群位置\n北京市东城区东长安街", text(detail, R.id.tv_group_location));
        GridView members = detail.findViewById(R.id.gv_group_menbers);
        // Two entries: the owner made by group() and the member added by member(), with the owner
        // first in the grid.
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("13900000002", ((TextView) members.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_search_chat_records).getVisibility());

        detail.findViewById(R.id.btn_add_group).performClick();
        // Joining a members-only group opens a dialog that asks for a reason instead of joining
        // straight away.
        waitFor("the reason dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(ask, "确定").performClick();
        // Confirming with an empty reason is refused with a toast, and the dialog stays open for a
        // second try.
        assertEquals("请填入验证消息", ShadowToast.getTextOfLatestToast());
        find(ask, EditText.class).setText("我是志愿者");
        findText(ask, "确定").performClick();
        waitFor("the request", detail::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // 111 is the result code the screen returns after a join request, a leave and a dissolve
        // alike.
        assertEquals(111, shadowOf(detail).getResultCode());
        // The request makes an applicant, not a member, in the chat service.
        assertEquals(Collections.singletonList(ME), EMChatService.getApplicants(team.groupId));
        assertFalse(EMChatService.getGroup(team.groupId).getMembers().contains(ME));
    }

    @Test
    public void theOwnerHandsTheGroupOverAndThenLeavesIt() {
        signIn();
        Teams.Team team = group(ME, "救援一队", LAT, LNG);
        member(team, "13900000003", "张三");
        GroupDetailActivity detail = open(team, 1);
        // For the owner, the same button turns into the ownership-transfer action and the dissolve
        // row is shown.
        waitFor("the owner's view", () -> "群主管理权转让".equals(text(detail, R.id.btn_add_group)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_dissolve_group_chat).getVisibility());

        detail.findViewById(R.id.btn_add_group).performClick();
        // The started intent is captured so that ChoiceNewOwnerActivity can be launched by hand
        // and its result later fed back to this screen.
        Intent choose = shadowOf(detail).getNextStartedActivity();
        ChoiceNewOwnerActivity owner = launch(ChoiceNewOwnerActivity.class, choose);
        ListView candidates = owner.findViewById(R.id.lv_new_owner);
        // The only candidate is the other member; the owner is left out of the list.
        assertEquals(1, candidates.getCount());
        candidates.performItemClick(candidates.getChildAt(0), 0, 0);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitFor("the new owner", owner::isFinishing);
        // Result code 4 marks a completed transfer, and the test hands that same code back to the
        // detail screen.
        assertEquals(4, shadowOf(owner).getResultCode());
        assertEquals("13900000003", EMChatService.getGroup(team.groupId).getOwner());

        shadowOf(detail).receiveResult(choose, 4, null);
        // After the transfer result the button turns into leave-group and the dissolve row hides,
        // so the screen re-checks ownership on that result.
        waitFor("the member's view", () -> "退出群聊".equals(text(detail, R.id.btn_add_group)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_dissolve_group_chat).getVisibility());
        detail.findViewById(R.id.btn_add_group).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor("the leave", detail::isFinishing);
        assertEquals("退出申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(111, shadowOf(detail).getResultCode());
        assertFalse(EMChatService.getGroup(team.groupId).getMembers().contains(ME));
    }

    @Test
    public void theOwnerDissolvesAGroupWhosePlaceIsUnknown() {
        signIn();
        // Coordinates 10, 10 resolve to no known place, so the location line has to come out
        // empty.
        Teams.Team team = group(ME, "远方的队", 10, 10);
        GroupDetailActivity detail = open(team, 1);
        idle();
        assertEquals("", text(detail, R.id.tv_group_location));

        detail.findViewById(R.id.ll_dissolve_group_chat).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        waitFor("the dissolve", detail::isFinishing);
        assertEquals("志愿支队解散成功", ShadowToast.getTextOfLatestToast());
        assertEquals(111, shadowOf(detail).getResultCode());
        // Dissolving removes the group both from the stub server and from the chat service.
        assertFalse(server().teams.teams.containsKey(team.id));
        assertNull(EMChatService.getGroup(team.groupId));
    }

    @Test
    public void aMemberSearchesAndClearsTheChatHistoryOfAGroupOfUnknownAge() {
        signIn();
        server().accounts.register("13900000002", "abc123");
        // This group exists only in the chat service, with no server record, so the screen has no
        // creation time or introduction to show.
        String groupId = EMChatService.createGroup(null, "13900000002", "救援群", Collections.singletonList(ME));
        EMChatService.sendText("13900000002", groupId, "明天八点集合", true);
        EMChatService.sendText("13900000002", groupId, "带上急救包", true);
        // Opened by chat group id directly, through the String overload.
        GroupDetailActivity detail = open(groupId, 1);
        // Without a server record the description keeps its header and line breaks, but the time
        // and introduction are empty.
        assertEquals("群介绍\n\n\n", text(detail, R.id.tv_group_describe));

        detail.findViewById(R.id.ll_search_chat_records).performClick();
        SearchChatRecrodsActivity search = launch(SearchChatRecrodsActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_records)).setText("集合");
        // Typing the keyword filters the list with no button press; one of the two messages
        // matches.
        ListView found = search.findViewById(R.id.lv_search_records);
        assertEquals(1, found.getCount());
        // Each hit is shown as the sender, a full-width colon and the message text.
        assertEquals("13900000002：明天八点集合", found.getAdapter().getItem(0));

        detail.findViewById(R.id.ll_delete_chat_records).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        // The toast and the empty message list are checked without waiting, so clearing completes
        // within the click.
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(EMChatService.getMessages(ME, groupId).isEmpty());
    }

    @Test
    public void aPhotoFromTheCameraOnceGrantedIsCroppedAndUploadedAsTheGroupIcon() throws Exception {
        signIn();
        Teams.Team team = group(ME, "救援一队", LAT, LNG);
        GroupDetailActivity detail = open(team, 1);
        // Mounted external storage and a denied camera permission make the camera choice go
        // through a permission request first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppTestSupport.app()).denyPermissions(Manifest.permission.CAMERA);

        detail.findViewById(R.id.iv_group_head).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        // The runtime permission request appears as a started activity with the
        // request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        // The result is fed back directly with request code 1, which makes the screen go on to
        // start the camera.
        detail.onRequestPermissionsResult(1, asked, new int[asked.length]); // PERMISSION_GRANTED is 0
        Intent camera = shadowOf(detail).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to a content URI, which the crop step then reads.
        assertEquals("content", photo.getScheme());
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(detail).getNextStartedActivity();
        assertEquals(photo, crop.getData());
        // The crop intent grants read access to that URI so the cropping activity can open the
        // photo.
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A crop result with no "data" extra is fed first, and the screen must get past it before
        // the real bitmap arrives.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful icon upload sets result 1, unlike the 111 used after join, leave and
        // dissolve.
        assertEquals(1, shadowOf(detail).getResultCode());
        // The stored icon address ends with the uploaded file's name, and the file is then fetched
        // over HTTP to confirm it is not empty.
        assertTrue(team.groupImg.endsWith("/images/groupicon1.jpg"));
        // try-with-resources closes the response once the body has been read.
        try (Response icon = new OkHttpClient().newCall(new Request.Builder().url(team.groupImg).build()).execute()) {
            assertTrue(icon.body().bytes().length > 0);
        }
    }

    /** The group's details as the list or its chat opens them, loaded. */
    private static GroupDetailActivity open(Teams.Team team, int type) {
        return open(team.groupId, type);
    }

    /**
     * Puts the group id, a fixed group name and the mode into the intent, then waits until the
     * member area is visible, so every test starts with the members loaded.
     */
    private static GroupDetailActivity open(String groupId, int type) {
        GroupDetailActivity detail = launch(GroupDetailActivity.class, new Intent().putExtra("groupId", groupId)
                .putExtra("groupName", "救援一队").putExtra("type", type));
        waitFor("the members", () -> detail.findViewById(R.id.ll_menbers).getVisibility() == View.VISIBLE);
        return detail;
    }
}
