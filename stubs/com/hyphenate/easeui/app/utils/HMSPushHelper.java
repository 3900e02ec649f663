/* Stand-in for the Huawei (HMS) push helper: this device has no Huawei mobile services, so connecting
 * does nothing and no push token is ever issued (SP "huawei_token" stays empty). */
package com.hyphenate.easeui.app.utils;

import android.app.Activity;

public class HMSPushHelper {
    private static final HMSPushHelper instance = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return instance;
    }

    public void connectHMS(Activity activity) {
    }

    public void getHMSPushToken() {
    }
}
