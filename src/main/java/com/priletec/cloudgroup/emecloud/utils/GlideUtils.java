/*
 * Wraps a common Glide load into an ImageView, with the request tied to the view's host lifecycle.
 */
package com.priletec.cloudgroup.emecloud.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priletec.cloudgroup.emecloud.R;

/**
 * Glide 加载图片的常用写法
 */
public class GlideUtils {

    /**
     * 加载网络图片(也可为 gif), 没有或失败时显示默认头像
     */
    public static void gifLoading(ImageView imageView, String url) {
        Glide.with(imageView).load(url).error(R.drawable.ease_default_avatar).into(imageView);
    }
}
