/* Stand-in for JPush's CustomPushNotificationBuilder: the layout and view ids of a custom notification. */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public int layoutIconDrawable;
    public String developerArg0;
    final int layout, iconId, titleId, textId;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        this.layout = layout;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }
}
