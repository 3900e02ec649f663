/* Stand-in for EaseUI's EaseSwitchButton: shows 开 (green) or 关 (grey); the caller switches it on click. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class EaseSwitchButton extends AppCompatTextView {
    private boolean open;

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (48 * getResources().getDisplayMetrics().density));
        setTextColor(Color.WHITE);
        closeSwitch();
    }

    public boolean isSwitchOpen() {
        return open;
    }

    /**
     * A coloured text label here; EaseUI's switch shows separate open and closed images instead.
     */
    public void openSwitch() {
        open = true;
        setText("开");
        setBackgroundColor(0xFF4CAF50);
    }

    public void closeSwitch() {
        open = false;
        setText("关");
        setBackgroundColor(0xFF9E9E9E);
    }
}
