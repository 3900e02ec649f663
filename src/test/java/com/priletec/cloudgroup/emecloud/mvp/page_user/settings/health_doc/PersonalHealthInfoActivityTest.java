/*
 * Tests the personal health document screen reached from settings. In the first test the screen
 * starts with its sheet hidden, and the title icon turns it into an editable create form. A filled
 * form, with picks from the blood-type and gender dialogs, is created on the stub server, and the
 * screen then turns read-only with a derived card number. Reopening shows the saved values; the
 * icon switches to update mode, a changed weight is saved and createTime is kept. The second test
 * sets one bad value at a time and checks each refusal and that nothing is stored.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.find;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.loggedIn;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.text;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalHealthInfoActivityTest {
    private static final String PHONE = "13912345678";
    /**
     * The user id as text; healthRecords on the stub is keyed by it.
     */
    private String id;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        long userId = server().accounts.register(PHONE, "abc123").id;
        id = String.valueOf(userId);
        loggedIn(userId, PHONE);
    }

    @Test
    public void createTheDocumentThenShowItReadOnlyThenEditIt() {
        SettingsCenterActivity settings = launch(SettingsCenterActivity.class, new Intent());
        settings.findViewById(R.id.tv_health_doc).performClick();
        PersonalHealthInfoActivity doc = open(shadowOf(settings).getNextStartedActivity());
        // With no document yet, the info sheet stays hidden until the title icon is tapped.
        assertEquals(View.GONE, doc.findViewById(R.id.ll_personal_info_sheet).getVisibility());
        tapTitleIcon(doc);
        assertEquals("创建", text(doc, R.id.btn_create_health_info));
        fill(doc, "13800000000");
        doc.findViewById(R.id.nsp_blood_type).performClick();
        // Item 3 of the blood-type dialog is stored as AB type, and item 2 of the gender dialog as
        // sex "2", as the record checks below show.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        doc.findViewById(R.id.nsp_gender).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        doc.findViewById(R.id.btn_create_health_info).performClick();
        waitFor("the new document", () -> "创建档案成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> record = server().settings.healthRecords.get(id);
        assertEquals("王小明", record.get("name"));
        assertEquals("AB型", record.get("bloodType"));
        assertEquals("2", record.get("sex"));
        // The emergency relationship is never filled in and is sent as an empty string.
        assertEquals("", record.get("emeRelationship"));
        // The card number is "HC" plus the user id padded to eight digits, so id 7 gives
        // HC00000007.
        assertEquals("HC" + String.format("%08d", Long.parseLong(id)), text(doc, R.id.tv_digital_health_card_number));
        assertFalse(doc.findViewById(R.id.et_name).isEnabled());
        // After a successful create, the fields lock and the create button is hidden.
        assertEquals(View.GONE, doc.findViewById(R.id.btn_create_health_info).getVisibility());

        PersonalHealthInfoActivity again = open(new Intent());
        assertEquals("王小明", text(again, R.id.et_name));
        assertEquals("AB型", text(again, R.id.nsp_blood_type));
        // Sex "2" is shown back through the gender picker's label.
        assertEquals("女", text(again, R.id.nsp_gender));
        assertFalse(again.findViewById(R.id.et_weight).isEnabled());
        tapTitleIcon(again);
        assertEquals("更新", text(again, R.id.btn_create_health_info));
        ((EditText) again.findViewById(R.id.et_weight)).setText("68");
        again.findViewById(R.id.btn_create_health_info).performClick();
        waitFor("the update", () -> "更新档案成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("68", server().settings.healthRecords.get(id).get("weight"));
        // An update rewrites the record but must carry over the original createTime.
        assertEquals(record.get("createTime"), server().settings.healthRecords.get(id).get("createTime"));
    }

    @Test
    public void theFormRulesStopASubmission() {
        PersonalHealthInfoActivity doc = open(new Intent());
        tapTitleIcon(doc);
        // The contact phone is tested twice: once one digit short, once equal to the user's own
        // phone set by fill, which triggers the same-number refusal.
        int[] fields = {R.id.et_name, R.id.et_age, R.id.et_contact_phone, R.id.et_contact_phone};
        String[] values = {"", "130", "1380000000", PHONE};
        String[] refusals = {"请填写姓名", "请输入正确的年龄", "请输入正确的联系人手机号码", "联系电话不能与急救联系人电话相同"};
        for (int i = 0; i < fields.length; i++) {
            // fill resets every field to a valid value each round, so only the one value under
            // test is bad.
            fill(doc, "13800000000");
            ((EditText) doc.findViewById(fields[i])).setText(values[i]);
            doc.findViewById(R.id.btn_create_health_info).performClick();
            idle();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        // No refused submit reached the server, and the form stays editable.
        assertNull(server().settings.healthRecords.get(id));
        assertTrue(doc.findViewById(R.id.et_name).isEnabled());
    }

    /** Opens the screen and waits for the document to load. */
    private static PersonalHealthInfoActivity open(Intent intent) {
        PersonalHealthInfoActivity doc = launch(PersonalHealthInfoActivity.class, intent);
        // The title icon is found by type inside the title view; it becomes visible only once
        // loading ends, which makes it the load signal.
        ImageView icon = find(doc.findViewById(R.id.ttv_title), ImageView.class);
        waitFor("the document", () -> icon.getVisibility() == View.VISIBLE);
        return doc;
    }

    private static void tapTitleIcon(PersonalHealthInfoActivity doc) {
        find(doc.findViewById(R.id.ttv_title), ImageView.class).performClick();
        // Lets the mode switch posted by the tap take effect before the caller checks the button
        // text.
        idle();
    }

    /**
     * Fills the seven text fields with valid values; only the emergency contact's phone varies,
     * and the personal phone is always the test phone.
     */
    private static void fill(PersonalHealthInfoActivity doc, String contactPhone) {
        int[] ids = {R.id.et_name, R.id.et_age, R.id.et_height, R.id.et_weight, R.id.et_phone, R.id.et_eme_contact, R.id.et_contact_phone};
        String[] values = {"王小明", "45", "172", "65", PHONE, "王大明", contactPhone};
        for (int i = 0; i < ids.length; i++) ((EditText) doc.findViewById(ids[i])).setText(values[i]);
    }
}
