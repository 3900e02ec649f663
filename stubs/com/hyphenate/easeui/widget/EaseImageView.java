/* Stand-in for EaseUI's EaseImageView: an ImageView with an optional border. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EaseImageView extends AppCompatImageView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        border.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            float h = borderWidth / 2f;
            // Always a rectangle; EaseUI's EaseImageView can also draw a round or rounded-corner
            // shape.
            canvas.drawRect(h, h, getWidth() - h, getHeight() - h, border);
        }
    }
}
