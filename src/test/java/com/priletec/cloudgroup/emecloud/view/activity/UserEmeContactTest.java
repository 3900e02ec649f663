/*
 * Tests the emergency-contact list and the screens it opens: adding from the empty state, the add
 * form's validation, editing a row, and deleting with a long press. The list reloads on resume, so
 * after each save the test pauses and resumes the same controller and polls the adapter. Contacts
 * live in the server's legacy contact list under the user id that setUp registers, and open passes
 * that id to the screen.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.touch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.FixcontactActivity;
import com.priletec.cloudgroup.emecloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Legacy;

@RunWith(RobolectricTestRunner.class)
public class UserEmeContactTest {
    /**
     * The registered user's id. It is passed to the list screen and expected again on the add
     * form's intent.
     */
    private long me;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        me = server().accounts.register("13912345678", "abc123").id;
        login("13912345678", "abc123");
    }

    @Test
    public void contactsAreAddedFromTheEmptyListAndEditedAndTheListReloads() {
        ActivityController<UserEmeContact> screen = open();
        UserEmeContact contacts = screen.get();
        // With no contacts on the server, the empty-state layout becomes visible.
        waitFor("the empty state", () -> contacts.findViewById(R.id.ll_noememcontact).getVisibility() == View.VISIBLE);

        contacts.findViewById(R.id.bt_addemecon).performClick();
        idle();
        Intent add = shadowOf(contacts).getNextStartedActivity();
        assertEquals(me, add.getLongExtra("userId", 0));
        EmecontactAddcontactActivity form = launch(EmecontactAddcontactActivity.class, add);
        // An empty name sets an error on the name field. Each fill call also presses save, so each
        // one is a full submit attempt.
        fill(form, "", "13800000001", "父亲");
        assertNotNull("a contact needs a name", ((EditText) form.findViewById(R.id.et_emecon_name)).getError());
        // With a name present, a seven-digit phone number is rejected next.
        fill(form, "老李", "1380000", "父亲");
        assertNotNull("and a mobile number", ((EditText) form.findViewById(R.id.et_emecon_phone)).getError());
        // Neither rejected attempt reached the server.
        assertTrue(server().legacy.contacts.isEmpty());
        fill(form, "老李", "13800000001", "父亲");
        // A valid form saves and finishes, and the test polls for the finish.
        waitFor("the saved contact", form::isFinishing);

        // Pausing and resuming triggers the reload that picks up the saved contact.
        screen.pause().resume();
        RecyclerView list = contacts.findViewById(R.id.recycle_view_emecontact);
        waitFor("the reloaded list", () -> list.getAdapter().getItemCount() == 1);
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull(findText(list, "老李"));

        // A tap on row 0 returns the intent it started, which here is the edit screen.
        Intent fix = touch(contacts, list, 0, false);
        assertEquals(FixcontactActivity.class.getName(), fix.getComponent().getClassName());
        FixcontactActivity edit = launch(FixcontactActivity.class, fix);
        // The edit form fills its fields after opening, so the test waits for the stored phone to
        // appear.
        waitFor("the contact loaded", () -> "13800000001".equals(((EditText) edit.findViewById(R.id.et_emecon_phone)).getText().toString()));
        // fill accepts this screen because FixcontactActivity is assignable to
        // EmecontactAddcontactActivity, so it uses the same field ids and save button.
        fill(edit, "老李", "13800000002", "父亲");
        waitFor("the edit saved", edit::isFinishing);
        screen.pause().resume();
        waitFor("the edited row", () -> findText(list, "13800000002") != null);
    }

    @Test
    public void aLongPressDeletesAndTheFooterBelowAPageIsNoContact() {
        // Five contacts with ids 1 to 5 and phones ending in 1 to 5, all owned by this user.
        for (int i = 1; i <= 5; i++) {
            Legacy.Contact c = new Legacy.Contact();
            c.id = i;
            c.userId = me;
            c.emeconName = "联系人" + i;
            c.emeconPhone = "1380000000" + i;
            server().legacy.contacts.add(c);
        }
        UserEmeContact contacts = open().get();
        RecyclerView list = contacts.findViewById(R.id.recycle_view_emecontact);
        // Five contact rows plus one footer row make six adapter items.
        waitFor("five contacts and the footer", () -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        // Position 5 is the footer. Neither a tap nor a long press on it starts anything.
        assertNull("the footer opens nothing", touch(contacts, list, 5, false));
        assertNull(touch(contacts, list, 5, true));

        list.scrollToPosition(0);
        // A long press on the first row opens the delete dialog.
        touch(contacts, list, 0, true);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server().legacy.contacts.size());
        // With five rows the list had a footer, and with four it has none.
        assertEquals("four rows, no footer", 4, list.getAdapter().getItemCount());
        idle();
        assertNull(findText(list, "联系人1"));
    }

    private ActivityController<UserEmeContact> open() {
        Intent intent = new Intent(AppTestSupport.app(), UserEmeContact.class).putExtra("userId", me);
        ActivityController<UserEmeContact> screen = Robolectric.buildActivity(UserEmeContact.class, intent).setup();
        // Draining the main looper lets the first load start before the test uses the screen.
        idle();
        return screen;
    }

    private static void fill(EmecontactAddcontactActivity form, String name, String phone, String relation) {
        ((EditText) form.findViewById(R.id.et_emecon_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_emecon_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_emecon_rela)).setText(relation);
        form.findViewById(R.id.bt_save).performClick();
        idle();
    }
}
