/*
 * Converts dp to pixels by the screen density, rounding half up: 10 dp at density 1.5 gives
 * (int)(15 + 0.5) = 15.
 */
package utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
