/*
 * Robolectric tests of the home screen's tab bar. Each test first sets up a logged-in user through
 * AppTestSupport and then launches MainHomeActivity. The tests then check which fragments the
 * support FragmentManager holds after tab clicks or after a permission result. The shared helper
 * assertShown does the visibility check for both tests.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_help.MainOnekeyActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_team.my_team.MyTeamFragment;
import com.priletec.cloudgroup.emecloud.mvp.page_user.main.MainUserCenterFragment;
import com.priletec.cloudgroup.emecloud.view.fragment.MainMapNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    @Test
    public void tabsSwitchBetweenTheFourPages() {
        AppTestSupport.loggedIn(1, "13800000000");
        MainHomeActivity home = AppTestSupport.launch(MainHomeActivity.class, new Intent());
        // Right after launch, before any tab is clicked, the map page must be the one shown.
        assertShown(home, MainMapNewActivity.class);
        // The tabs and pages arrays are parallel: the click on tabs[i] must show pages[i]. The
        // order ends on rl_home, so the loop also checks the return to the first page.
        int[] tabs = {R.id.rl_team, R.id.rl_help, R.id.rl_user, R.id.rl_home};
        Class<?>[] pages = {MyTeamFragment.class, MainOnekeyActivity.class, MainUserCenterFragment.class, MainMapNewActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Idling lets pending fragment transactions run before the visibility check.
            AppTestSupport.idle();
            assertShown(home, pages[i]);
            assertTrue("tab " + i, home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void aLaterPermissionResultDoesNotSetTheScreenUpAgain() {
        AppTestSupport.loggedIn(1, "13800000000");
        MainHomeActivity home = AppTestSupport.launch(MainHomeActivity.class, new Intent());
        // Simulates a CALL_PHONE grant arriving after launch. The fragment count must stay at one,
        // the map page, so the result must not build a second set of pages.
        home.onRequestPermissionsResult(1, new String[]{"android.permission.CALL_PHONE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.idle();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Each attached fragment must be visible exactly when its class equals page, and at least one
     * fragment of that class must exist. For example, after the rl_team click, MyTeamFragment must
     * be visible and every other fragment hidden. Failure messages name the offending class.
     */
    private static void assertShown(MainHomeActivity home, Class<?> page) {
        boolean found = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), f.getClass() == page, f.isVisible());
            found |= f.getClass() == page;
        }
        assertTrue(page.getSimpleName(), found);
    }
}
