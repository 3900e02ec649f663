/* Stand-in for AndroidTagView's TagContainerLayout: shows the tags it is given in rows, left to right, and tells
   its listener which one is tapped or long-pressed. */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private TagView.OnTagClickListener listener;
    /**
     * Spacing here is fixed at 8 times the whole-number part of the screen density, and the
     * constructor ignores the layout's attributes, whereas the library reads horizontal and
     * vertical tag intervals and other styling from those attributes.
     */
    private final int gap = 8 * (int) getResources().getDisplayMetrics().density;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final TagView tag = new TagView(getContext(), tags.get(i));
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(position, tag.getText().toString());
            });
            tag.setOnLongClickListener(v -> {
                if (listener != null) listener.onTagLongClick(position, tag.getText().toString());
                return listener != null;
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += row + gap;
                row = 0;
            }
            x += child.getMeasuredWidth() + gap;
            row = Math.max(row, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(y + row, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += row + gap;
                row = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            row = Math.max(row, child.getMeasuredHeight());
        }
    }
}
