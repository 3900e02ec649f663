/*
 * Sets an activity's status-bar colour from a drawable resource and switches the icons between
 * light and dark. The two-argument overload passes false, which gives light icons. The
 * three-argument overload takes one colour from the drawable, writes it to the window, and then
 * always applies the icon mode, even when no colour could be found.
 */
package com.priletec.common.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarUtil {

    public static void setStatusBarBackgroundRes(Activity activity, int drawableRes) {
        setStatusBarBackgroundRes(activity, drawableRes, false);
    }

    /**
     * 状态栏取背景资源的颜色(渐变取起始色), lightMode 为 true 时图标为深色
     */
    public static void setStatusBarBackgroundRes(Activity activity, int drawableRes, boolean lightMode) {
        Drawable drawable = ContextCompat.getDrawable(activity, drawableRes);
        Integer color = null;
        if (drawable instanceof ColorDrawable) {
            color = ((ColorDrawable) drawable).getColor();
        } else if (drawable instanceof GradientDrawable && Build.VERSION.SDK_INT >= 24) {
            int[] colors = ((GradientDrawable) drawable).getColors();
            if (colors != null && colors.length > 0) color = colors[0];
        }
        if (color != null) {
            // setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds, so this flag is added first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
        setIsLightColor(activity, lightMode);
    }

    public static void setIsLightColor(Activity activity, boolean isLight) {
        // The light-status-bar flag exists only from API 23, so older versions keep their icons
        // unchanged.
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Reading the flags, changing one bit and writing them back keeps every other system UI
        // flag already set on the decor view.
        decor.setSystemUiVisibility(isLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
