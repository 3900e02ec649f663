/* Stand-in for EaseUI's EaseTitleBar: a back button on the left, the title, a details button on the right. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {
    private final TextView leftLayout, titleView, rightLayout;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        // Ignores the XML attributes; EaseUI's title bar reads its title, left and right images
        // and background from them, and shows images rather than fixed texts.
        super(context, attrs);
        leftLayout = add("返回", ALIGN_PARENT_LEFT);
        titleView = add("", CENTER_IN_PARENT);
        rightLayout = add("详情", ALIGN_PARENT_RIGHT);
    }

    private TextView add(String text, int rule) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setTextSize(16);
        v.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(v, lp);
        return v;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }
}
