/* Stand-in for the AppUpdate library's UpdateAppManager: sends the version check (appKey and the
 * installed version) through the app's HttpManager, lets the callback parse the reply and decide,
 * and shows the update dialog: the top picture, the new version, its size and log, and a button in
 * the theme colour that hands the APK address to the system to download. */
package com.vector.update_app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.utils.AppUpdateUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Builder builder;
    private UpdateAppBean updateApp;

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl, appKey;
        private int topPic, themeColor = 0xffe94339;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** The app asks by GET, the one way the stand-in sends the check. */
        public Builder setPost(boolean post) {
            return this;
        }

        /** The stand-in does not download itself, so there is no download dialog to hide. */
        public Builder hideDialogOnDownloading(boolean hide) {
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        Map<String, String> params = new HashMap<>();
        params.put("appKey", builder.appKey);
        params.put("version", AppUpdateUtils.getVersionName(builder.activity));
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                updateApp = callback.parseJson(result);
                if (updateApp != null && updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                Log.e("UpdateAppManager", "version check failed: " + error);
            }
        };
        // This stub always sends a GET through asyncGet, even when setPost(true) was called. The
        // AppUpdate library sends a POST in that case.
        builder.httpManager.asyncGet(builder.updateUrl, params, answer);
    }

    public void showDialogFragment() {
        final Activity activity = builder.activity;
        if (activity == null || activity.isFinishing() || updateApp == null) return;
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.topPic != 0) {
            ImageView top = new ImageView(activity);
            top.setImageResource(builder.topPic);
            top.setAdjustViewBounds(true);
            root.addView(top);
        }
        root.addView(text(activity, "是否升级到" + updateApp.getNewVersion() + "版本？", 18));
        root.addView(text(activity, "新版本大小：" + updateApp.getTargetSize(), 14));
        root.addView(text(activity, updateApp.getUpdateLog(), 14));
        Button update = new Button(activity);
        update.setText("升级");
        update.setTextColor(Color.WHITE);
        update.setBackgroundColor(builder.themeColor);
        update.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // This stub hands the APK address to whatever app views it, and that app downloads
                // it. The AppUpdate library's dialog instead downloads the APK itself through the
                // HttpManager, shows progress and then starts the install.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateApp.getApkFileUrl())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "无法下载新版本", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(update);
        dialog.setContentView(root);
        dialog.setCancelable(!updateApp.isConstraint());
        dialog.show();
    }

    private static TextView text(Activity activity, String s, int size) {
        TextView view = new TextView(activity);
        view.setText(s);
        view.setTextSize(size);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(32, 16, 32, 16);
        return view;
    }
}
