/* Stand-in for EaseUI's EaseCommonUtils. */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EasyUtils;

public class EaseCommonUtils {
    /** Class name of the app's top activity, "" when none. */
    public static String getTopActivity(Context context) {
        return EasyUtils.getTopActivity(context);
    }

    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return message.getText();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case LOCATION:
                return "[位置]" + (message.getAddress() == null ? "" : message.getAddress());
            // Video, file and other types give "" here, while EaseUI gives them their own digest
            // text.
            default:
                return "";
        }
    }
}
