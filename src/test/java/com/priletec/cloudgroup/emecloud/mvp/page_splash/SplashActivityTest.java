/*
 * Robolectric tests of the start-up routing. A splash run with no stored account leads to the
 * guide, which then opens login and clears the first-launch flag. A stored account sends the
 * splash straight to login. Robolectric's paused main looper means launch returns only after the
 * splash's delayed work has run.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.priletec.cloudgroup.emecloud.AppTestSupport;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutAStoredAccountTheGuideComesFirstThenLogin() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, new Intent());
        // uptimeMillis advances with the main looper, so a gap of at least 2000 ms shows the
        // splash waited before moving on.
        assertTrue("the splash animation plays for 2 s first", SystemClock.uptimeMillis() - start >= 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());

        GuideActivity guide = AppTestSupport.launch(GuideActivity.class, next);
        guide.findViewById(R.id.bt_guide_enter).performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide sets is_first_enter to false. The default true is passed, so a missing key
        // would fail the check.
        assertFalse(PrefUtils.getBoolean(guide, "is_first_enter", true));
    }

    @Test
    public void withAStoredAccountLoginComes() {
        // With a stored account the guide is skipped, even though is_first_enter was never cleared
        // in this test.
        AppTestSupport.storeAccount("13800000000", "abc123");
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, new Intent());
        assertEquals(LoginNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
