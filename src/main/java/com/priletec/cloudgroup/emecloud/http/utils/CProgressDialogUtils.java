/*
 * Keeps at most one modal loading dialog in a static field: showing first dismisses any previous
 * dialog, and cancelling dismisses it and clears the field.
 */
package com.priletec.cloudgroup.emecloud.http.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求进行中的加载框, 同一时间只有一个
 */
public class CProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity) {
        cancelProgressDialog(activity);
        if (activity == null || activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        // The user cannot dismiss it, so cancelProgressDialog must be called when the work ends.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void cancelProgressDialog(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
