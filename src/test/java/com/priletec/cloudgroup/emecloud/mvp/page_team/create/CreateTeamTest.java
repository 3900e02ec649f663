/*
 * Robolectric tests of the two-step team creation flow. CreateTeamStepOneActivity takes a name and
 * an avatar, either one of four default images or a picked file, and starts
 * CreateTeamStepTwoActivity with them as extras. Step two takes a slogan and the device location
 * and submits the team. The helpers keep that order: stepOne waits for the avatar list, next types
 * the name and captures the started intent, and submit checks the location before it clicks. The
 * tests then inspect the server's teams map, the chat groups, the toasts and the result passed
 * back to step one.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.create;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.ME;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.team;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import apistub.Teams;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

    @Test
    public void aTeamIsCreatedInTwoStepsWithADefaultAvatar() {
        signIn();
        // App.areaCode is set here so that the created team is expected to carry "440402" as its
        // area code.
        App.areaCode = 440402;
        CreateTeamStepOneActivity one = stepOne();
        // Position 2 is a default avatar, so step one passes an image URL rather than a file path,
        // and that URL ends in portrait2.png.
        avatar(one, 2).performClick();
        Intent next = next(one, "救援一队");
        assertTrue(next.getStringExtra(CreateTeamStepOneActivity.IMAGE_URL).endsWith("portrait2.png"));

        CreateTeamStepTwoActivity two = launch(CreateTeamStepTwoActivity.class, next);
        submit(two, "随时待命,守护一方");
        waitFor("the team", two::isFinishing);
        assertEquals("成功提交小队资料,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        // Reads the team under key 1, which relies on it being the first team created since signIn
        // reset the server.
        Teams.Team team = server().teams.teams.get(1);
        assertEquals("救援一队", team.groName);
        assertEquals("随时待命,守护一方", team.manifesto);
        assertEquals(next.getStringExtra(CreateTeamStepOneActivity.IMAGE_URL), team.groupImg);
        assertEquals(me.id, team.groOwner);
        assertEquals("440402", team.areaCode);
        assertEquals(0, team.auditStatus);
        // The stored coordinates must equal LAT and LNG within 1e-9, so the location that step two
        // reads in this environment has to match those constants.
        assertEquals(LAT, team.grolocatLa, 1e-9);
        assertEquals(LNG, team.grolocatLo, 1e-9);
        assertEquals(ME, EMChatService.getGroup(team.groupId).getOwner());

        // Feeding step two's RESULT_OK back into step one must finish it, so the flow leaves no
        // creation screen behind.
        shadowOf(one).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue("step one closes too", one.isFinishing());
    }

    @Test
    public void aPickedImageIsUploadedAsTheAvatar() throws Exception {
        signIn();
        CreateTeamStepOneActivity one = stepOne();
        // Position 0 opens a bottom sheet instead of choosing an image, and item 1 of that sheet's
        // list starts the image picker.
        avatar(one, 0).performClick();
        // The sheet's list is found by child position inside the dialog's content view, so any
        // change to the sheet's layout breaks this lookup.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) sheet.getChildAt(0)).performItemClick(null, 1, 1);
        Intent picker = shadowOf(one).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // A four-byte temporary file is handed back under RESULT_CODE_ITEMS in the same form the
        // picker returns its result.
        File image = File.createTempFile("team", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(one).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        Intent next = next(one, "救援二队");
        assertEquals(image.getPath(), next.getStringExtra(CreateTeamStepOneActivity.IMAGE_FILE_PATH));
        CreateTeamStepTwoActivity two = launch(CreateTeamStepTwoActivity.class, next);
        submit(two, "快速响应");
        waitFor("the team", two::isFinishing);
        // The stored avatar URL must serve the same four bytes, which shows that the picked file
        // was uploaded instead of a default image being used.
        String url = server().teams.teams.get(1).groupImg;
        assertArrayEquals(new byte[]{1, 2, 3, 4},
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void theNameFollowsItsRulesAndAnAvatarIsChosen() {
        signIn();
        team("13900000002", "救援一队", LAT, LNG);
        CreateTeamStepOneActivity one = stepOne();
        // The cases run in order on one screen: a one-character name, a name containing a hyphen,
        // the name of the team created just above, and a valid new name with no avatar chosen.
        // Each case must produce its own toast.
        String[][] cases = {{"救", one.getString(R.string.team_name_hint)},
                {"救援-队", one.getString(R.string.team_name_hint_illegal_character)},
                {"救援一队", "该小队名称已存在"}, {"救援二队", "请选择头像"}};
        for (String[] c : cases) {
            // Clearing earlier toasts lets each wait match only the toast of the current case.
            ShadowToast.reset();
            ((EditText) one.findViewById(R.id.et_name)).setText(c[0]);
            one.findViewById(R.id.tv_next_step).performClick();
            waitFor(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // None of the rejected names may start step two.
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void aRefusedTeamLeavesNoChatGroupBehind() throws Exception {
        signIn();
        // The user already owns a team, created directly on the server and never approved, so any
        // further submission must be refused.
        server().teams.create(me, EMChatService.createGroup(null, ME, "我的队", null), "我的队", "口号", "", LAT, LNG, "440402", "");
        // Step two is launched directly with a name and an image URL, skipping step one.
        CreateTeamStepTwoActivity two = launch(CreateTeamStepTwoActivity.class,
                new Intent().putExtra(CreateTeamStepOneActivity.TEAM_NAME, "救援二队").putExtra(CreateTeamStepOneActivity.IMAGE_URL, "u"));
        submit(two, "快速响应");
        waitFor("the refusal", () -> "您已创建过小队".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(two.isFinishing());
        // Submitting creates a chat group before the refusal arrives, and that group must be
        // removed. Only the earlier team's group stays joined, and the server still holds one
        // team.
        waitFor("the new chat group to go", () -> joinedGroups() == 1);
        assertEquals(1, server().teams.teams.size());
    }

    @Test
    public void aLocationPermissionGrantedLaterReachesStepTwo() {
        signIn();
        Application app = AppTestSupport.app();
        // With fine location denied, step two starts without a location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CreateTeamStepTwoActivity two = Robolectric.buildActivity(CreateTeamStepTwoActivity.class,
                new Intent(app, CreateTeamStepTwoActivity.class)).setup().get();
        idle();
        assertNull(two.location);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calls the permission callback directly, as the system would after a grant. With the
        // permission now granted, the activity must obtain a location.
        two.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertNotNull(two.location);
    }

    /**
     * Asks the chat client for the groups joined, as known to the server. Checked exceptions are
     * rethrown as AssertionError so the method can be called inside a waitFor lambda.
     */
    private static int joinedGroups() {
        try {
            return EMClient.getInstance().groupManager().getJoinedGroupsFromServer().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static CreateTeamStepOneActivity stepOne() {
        CreateTeamStepOneActivity one = launch(CreateTeamStepOneActivity.class, new Intent());
        RecyclerView icons = one.findViewById(R.id.rv_icons);
        // Waits until the adapter reports four items and the RecyclerView has laid out four
        // children. avatar() needs bound view holders and would otherwise get null.
        waitFor("the default avatars", () -> icons.getAdapter().getItemCount() == 4 && icons.getChildCount() == 4);
        return one;
    }

    private static android.view.View avatar(CreateTeamStepOneActivity one, int position) {
        return ((RecyclerView) one.findViewById(R.id.rv_icons)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the name and goes to step two. */
    private static Intent next(CreateTeamStepOneActivity one, String name) {
        ((EditText) one.findViewById(R.id.et_name)).setText(name);
        one.findViewById(R.id.tv_next_step).performClick();
        // Peeking inside the wait leaves the intent queued, so the following get returns it.
        waitFor("step two", () -> shadowOf(one).peekNextStartedActivity() != null);
        return shadowOf(one).getNextStartedActivity();
    }

    private static void submit(CreateTeamStepTwoActivity two, String slogan) {
        // Fails early with a clear message when step two has no location yet, instead of failing
        // at the later assertions on the stored team.
        assertNotNull("my position is on the map", two.location);
        ((EditText) two.findViewById(R.id.et_slogan)).setText(slogan);
        two.findViewById(R.id.tv_next_step).performClick();
    }
}
