/*
 * A ViewPager that ignores every touch: both interception and handling return false, so gestures
 * fall through to its children and parents, and the page changes only programmatically.
 */
package com.priletec.cloudgroup.emecloud.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 内容页: 只随顶部 RadioGroup 切换, 不能滑动切换(滑动不会同步 RadioGroup)
 */
public class ContentViewPager extends ViewPager {
    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
