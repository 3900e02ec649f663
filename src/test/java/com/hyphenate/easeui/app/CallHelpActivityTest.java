/*
 * Robolectric tests of CallHelpActivity's countdown screen. Each test builds the activity through
 * setup(). It then drives the screen either by advancing the main looper's clock one second at a
 * time or by clicking a view. Afterwards it checks the label, whether the activity is finishing,
 * and its result code.
 */
package com.hyphenate.easeui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.hyphenate.easeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallHelpActivityTest {

    @Test
    public void countdownReachesOneThenCallsForHelp() {
        CallHelpActivity activity = Robolectric.buildActivity(CallHelpActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.tv_time_down_count);
        // The label already reads 4 straight after setup, before any time has passed.
        assertEquals("4", label.getText().toString());
        for (String expected : new String[]{"3", "2"}) {
            // Each idleFor runs the main-looper tasks due within one second, which moves the label
            // down by one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(expected, label.getText().toString());
            assertFalse(activity.isFinishing());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", label.getText().toString());
        // The activity finishes as the label reaches 1, three seconds after start, not at 0.
        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
    }

    @Test
    public void helpNowFinishesAtOnceWithNine() {
        CallHelpActivity activity = Robolectric.buildActivity(CallHelpActivity.class).setup().get();
        activity.findViewById(R.id.tv_savehelp_now).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(9, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelFinishesWithoutResult() {
        CallHelpActivity activity = Robolectric.buildActivity(CallHelpActivity.class).setup().get();
        activity.findViewById(R.id.iv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
