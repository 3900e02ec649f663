/* Stand-in for AndroidTagView's TagView: one tag, a coloured text chip; its listener interface. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        // The colours here are fixed, while in the library each tag takes its text and background
        // colours from the container's settings.
        setTextColor(Color.parseColor("#D32F2F"));
        setBackgroundColor(Color.parseColor("#FDECEA"));
        setPadding(10 * dp, 5 * dp, 10 * dp, 5 * dp);
    }
}
