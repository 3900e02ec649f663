/* Stand-in for EaseUI's EaseNotifier: broadcasts each new message (action "com.hyphenate.easeui.model.notifier", extra
   "message") and, while the app is in the background and the conversation rings, posts a notification. */
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.hyphenate.util.EasyUtils;

public class EaseNotifier {
    public static final String ACTION = "com.hyphenate.easeui.model.notifier";
    private final Context appContext;

    public EaseNotifier(Context appContext) {
        this.appContext = appContext;
    }

    public synchronized void onNewMsg(EMMessage message) {
        String digest = EaseCommonUtils.getMessageDigest(message, appContext);
        appContext.sendBroadcast(new Intent(ACTION).putExtra("message", digest));
        if (EasyUtils.isAppRunningForeground(appContext)
                || !EaseSharedUtils.isEnableMsgRing(appContext, EMClient.getInstance().getCurrentUser(), message.conversationId())) return;
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) nm.createNotificationChannel(new NotificationChannel("ease_stub", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(341, new NotificationCompat.Builder(appContext, "ease_stub").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("您有一条新消息").setContentText(digest).setAutoCancel(true).build());
    }
}
