/*
 * Handles a broadcast by opening MainHomeActivity with the broadcast's message extra, but only
 * while the app is not in the foreground.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.util.EasyUtils;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;

/**
 * 消息接收器
 */

public class ReceiverNotifyHelp extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // While the app is in the foreground the broadcast is ignored and nothing opens.
        if (!EasyUtils.isAppRunningForeground(context)) {
            // Is null when the broadcast has no message extra. The value is passed on unchanged.
            String message = intent.getStringExtra("message");
            Intent msgIntent = new Intent(context, MainHomeActivity.class);
            msgIntent.putExtra("message", message);
            // A receiver's context has no task of its own to start the screen in.
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(msgIntent);
            Log.i("NotificationManager","ReceiverNotifyHelp:"+message);
        }
    }

}
