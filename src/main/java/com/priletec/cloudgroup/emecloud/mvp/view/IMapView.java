/*
 * Callbacks a view implements to receive call state with a status and dialog, a token, a group id
 * and a path.
 */
package com.priletec.cloudgroup.emecloud.mvp.view;

import android.app.Dialog;

import com.hyphenate.easeui.app.bean.HelpCallRecBean;

public interface IMapView {
    void setCallStateVol(HelpCallRecBean bean, int status, Dialog dialog);

    void updateHMSToken(String token);

    void setCallStateEmergency(String groupId);

    void toInfo(String path);
}
