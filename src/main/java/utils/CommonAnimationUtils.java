/*
 * Fade helpers with a fixed 300 ms duration. fadeInViews makes each view visible at alpha 0 and
 * animates it to 1 after an optional delay. fadeOutViews animates to 0 and sets GONE only in the
 * end action, so the view keeps its layout space until the fade finishes.
 */
package utils;

import android.view.View;

public class CommonAnimationUtils {
    private static final long DEFAULT_DURATION = 300;

    public static long getDefaultDuaration() {
        return DEFAULT_DURATION;
    }

    public static void fadeInViews(View[] views) {
        fadeInViews(0, views);
    }

    public static void fadeInViews(long delay, View[] views) {
        for (View view : views) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setStartDelay(delay).setDuration(DEFAULT_DURATION).start();
        }
    }

    public static void fadeOutViews(View[] views) {
        for (final View view : views) {
            view.animate().alpha(0f).setStartDelay(0).setDuration(DEFAULT_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
