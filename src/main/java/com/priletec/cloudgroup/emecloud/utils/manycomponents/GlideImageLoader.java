package com.priletec.cloudgroup.emecloud.utils.manycomponents;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker's image loader: loads local image files with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    private Context mContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        mContext = activity.getApplicationContext();
        Glide.with(activity).load(Uri.fromFile(new File(path))).centerCrop().into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        mContext = activity.getApplicationContext();
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (mContext != null) Glide.get(mContext).clearMemory();
    }
}
