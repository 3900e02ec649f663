package com.priletec.cloudgroup.emecloud.utils.takephotoandupload;

import android.widget.PopupWindow;

/**
 * 选择图片的弹窗(拍照/相册)
 */
public class SelectPicturePopupWindow extends PopupWindow {
}
