/*
 * isEmpty treats null and whitespace-only text as empty, and getColorText colours a whole string
 * with one parsed colour, using an empty string when the text is null.
 */
package utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 返回指定颜色的文字, color 如 "#FF592F"
     */
    public static CharSequence getColorText(String text, String color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
