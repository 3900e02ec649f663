/*
 * Drives a member's complaint about a team from start to finish. It goes from the team management
 * screen to the reason list, then to the proof screen, where images are picked, one is removed
 * through the preview screen, and the complaint is sent. Screen hand-offs are done by hand: each
 * started intent is opened with launch, and each result is passed back with receiveResult, so
 * every screen sees the intents and result codes a device would deliver. The stub server's stored
 * complaint and its stored image bytes are checked at the end.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LAT;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.LNG;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.chat;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.join;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.manage;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.me;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.signIn;
import static com.priletec.cloudgroup.emecloud.mvp.page_team.TeamTestSupport.team;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage.TeamManagementActivity;
import com.priletec.cloudgroup.emecloud.view.activity.ImagePreviewDeleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import apistub.TeamManagement;
import apistub.Teams;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @Test
    public void aComplaintWithImageProofIsSubmitted() throws Exception {
        signIn();
        // Another phone number owns the team and the signed-in user then joins it, so the user
        // opens management as a plain member.
        Teams.Team team = team("13900000002", "救援一队", LAT, LNG);
        join(team, me);
        TeamManagementActivity manage = manage(launch(PriletecChatActivity.class, chat(team)));
        manage.rlComplain.performClick();
        ComplaintCategoryActivity category = launch(ComplaintCategoryActivity.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView reasons = category.findViewById(R.id.rv_complaint_category);
        // The reasons load asynchronously, so five rows must be bound before any row can be read
        // or clicked.
        waitFor("the reasons", () -> reasons.getChildCount() == 5);
        assertEquals("违法违规", ((TextView) reasons.getChildAt(2).findViewById(R.id.tv_category)).getText().toString());
        // Row 2 is the reason asserted above, so its text becomes the complaint title checked at
        // the end.
        reasons.getChildAt(2).performClick();
        Intent proofIntent = shadowOf(category).getNextStartedActivity();
        ComplaintProofActivity proof = launch(ComplaintProofActivity.class, proofIntent);

        // Committing with no image must be refused with a toast, so this runs before anything is
        // picked.
        proof.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择证据图片", ShadowToast.getTextOfLatestToast());
        RecyclerView images = proof.findViewById(R.id.rv_image_proof);
        // With no images yet, child 0 is the only cell, and it opens the source dialog.
        images.getChildAt(0).performClick();
        // The list item at position 1 must start the image grid picker, as the next assertion
        // checks.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        Intent picker = shadowOf(proof).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        // Two files hold the single bytes 1 and 2, so the image stored on the server can later be
        // told apart by its content.
        for (byte b = 1; b <= 2; b++) picked.add(image(b));
        shadowOf(proof).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // The counter shows the picked images against a limit of nine.
        assertEquals("2张/9", ((TextView) proof.findViewById(R.id.tv_image_proof_count)).getText().toString());

        // Two images give three children, so the grid keeps one cell besides the picked ones.
        waitFor("the picked images", () -> images.getChildCount() == 3);
        // Child 0 is now the first picked image (byte 1), and tapping it opens the preview instead
        // of the picker.
        images.getChildAt(0).performClick();
        Intent previewIntent = shadowOf(proof).getNextStartedActivity();
        ImagePreviewDeleteActivity preview = launch(ImagePreviewDeleteActivity.class, previewIntent);
        findText(preview.getWindow().getDecorView(), "删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirmation run, so the preview has set its result before
        // it is read.
        idle();
        // The preview's own result code and intent are passed back unchanged, which is how the
        // proof screen learns which image was removed; 2 minus 1 gives "1张/9".
        shadowOf(proof).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals("1张/9", ((TextView) proof.findViewById(R.id.tv_image_proof_count)).getText().toString());

        ((EditText) proof.findViewById(R.id.et_complaint_content)).setText("冒充救援队收费");
        proof.findViewById(R.id.tv_commit).performClick();
        // Sending is asynchronous, and the proof screen finishing marks that the server accepted
        // the complaint.
        waitFor("the complaint", proof::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        // Passing the proof screen's result code to the reason list must close that list too, so
        // the user does not land back on the reasons.
        shadowOf(category).receiveResult(proofIntent, shadowOf(proof).getResultCode(), null);
        assertTrue("the reasons close too", category.isFinishing());
        TeamManagement.Complaint complaint = server().management.complaints.get(0);
        assertEquals(team.id, complaint.teamId);
        assertEquals(me.id, complaint.userId);
        assertEquals("违法违规", complaint.title);
        assertEquals("冒充救援队收费", complaint.content);
        assertEquals(1, complaint.images.size());
        // The stored URL is fetched over HTTP; getting byte 2 proves the first image was the one
        // removed and only the kept one was uploaded.
        assertArrayEquals("the second image is left", new byte[]{2},
                new OkHttpClient().newCall(new Request.Builder().url(complaint.images.get(0)).build()).execute().body().bytes());
    }

    /**
     * Writes a one-byte temp file and wraps its path in an ImageItem, the form the picker returns
     * in EXTRA_RESULT_ITEMS.
     */
    private static ImageItem image(byte content) throws Exception {
        File file = File.createTempFile("proof", ".jpg");
        Files.write(file.toPath(), new byte[]{content});
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        return item;
    }
}
