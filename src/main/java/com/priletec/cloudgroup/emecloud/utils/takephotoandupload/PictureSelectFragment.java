package com.priletec.cloudgroup.emecloud.utils.takephotoandupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.priletec.cloudgroup.emecloud.common.BaseFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片的Fragment: selectPicture 打开图库, 选中的图片(文件Uri和Bitmap)交给监听者
 */
public abstract class PictureSelectFragment extends BaseFragment {
    private static final int REQUEST_CODE_SELECT = 300;
    private OnPictureSelectedListener mOnPictureSelectedListener;

    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap);
    }

    public void setOnPictureSelectedListener(OnPictureSelectedListener listener) {
        mOnPictureSelectedListener = listener;
    }

    protected void selectPicture() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(false);
        picker.setSelectLimit(1);
        startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQUEST_CODE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消选择时没有图片
        if (requestCode != REQUEST_CODE_SELECT || data == null || mOnPictureSelectedListener == null) {
            return;
        }
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images == null || images.isEmpty()) {
            return;
        }
        String path = images.get(0).path;
        mOnPictureSelectedListener.onPictureSelected(Uri.fromFile(new File(path)), BitmapFactory.decodeFile(path));
    }
}
