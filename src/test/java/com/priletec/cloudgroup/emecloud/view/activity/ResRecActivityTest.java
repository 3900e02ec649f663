/*
 * Checks the rescue-records screen. Its first tab lists the calls the user made, and its second
 * lists the calls the user answered. The test builds both histories on the server through
 * RescueService. It then finds each tab's RecyclerView through the tab's fragment and waits until
 * the adapter holds one row.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import static com.priletec.cloudgroup.emecloud.AppTestSupport.findText;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.idle;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.launch;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.login;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.server;
import static com.priletec.cloudgroup.emecloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.view.activity.fragment.CallBlankFragment;
import com.priletec.cloudgroup.emecloud.view.activity.fragment.HelpBlankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.Accounts;
import apistub.MapService;
import apistub.RescueService;

@RunWith(RobolectricTestRunner.class)
public class ResRecActivityTest {

    @Test
    public void theRescuesICalledAndThoseIAnsweredAreListed() {
        AppTestSupport.reset();
        // user() registers each account, names it, and places it at the coordinates the calls use
        // below.
        Accounts.User me = user("13912345678", "老王"), volunteer = user("13900000002", "小张"), caller = user("13900000003", "老李");
        RescueService rescue = server().rescue;
        rescue.call(me.phone, 39.915, 116.404);
        // Only one call exists at this point, so the first key is this user's call.
        String mine = rescue.calls.keySet().iterator().next();
        rescue.answer(mine, volunteer.phone, RescueService.ACCEPTED);
        // Dissolving ends the call, and the list then shows an end time for it.
        rescue.dissolve(mine);
        rescue.call(caller.phone, 39.915, 116.404);
        // The caller's call is the key that differs from mine, and this user accepts that one.
        for (String groupId : rescue.calls.keySet()) {
            if (!groupId.equals(mine)) rescue.answer(groupId, me.phone, RescueService.ACCEPTED);
        }
        login(me.phone, "abc123");

        ResRecActivity records = launch(ResRecActivity.class, new Intent());
        RecyclerView calls = list(records, CallBlankFragment.class);
        waitFor("my call", () -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 1);
        idle();
        assertNotNull(findText(calls, "老王"));
        // The row counts the one volunteer who accepted my call.
        assertNotNull(findText(calls, "1志愿者参与"));
        assertTrue("ended", ((TextView) calls.findViewById(R.id.tv_end_time)).getText().length() > 0);

        // rb_redian switches to the answered-calls tab.
        records.findViewById(R.id.rb_redian).performClick();
        RecyclerView helps = list(records, HelpBlankFragment.class);
        waitFor("the call I answered", () -> helps.getAdapter() != null && helps.getAdapter().getItemCount() == 1);
        idle();
        // The answered row's title starts with the caller's name followed by a space.
        assertTrue(((TextView) helps.findViewById(R.id.tv_title)).getText().toString().startsWith("老李 "));
        // Switching tabs leaves the first list's single row in place.
        assertEquals(1, calls.getAdapter().getItemCount());
    }

    private static Accounts.User user(String phone, String name) {
        Accounts.User user = server().accounts.register(phone, "abc123");
        user.name = name;
        MapService.Position near = new MapService.Position();
        near.lat = 39.915;
        near.lng = 116.404;
        server().map.positions.put(user.id, near);
        return user;
    }

    /**
     * Returns the records list from the attached fragment of exactly the given class. The test
     * fails if no such fragment is attached.
     */
    private static RecyclerView list(ResRecActivity records, Class<? extends Fragment> page) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page) return f.getView().findViewById(R.id.rv_records);
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }
}
