/*
 * Calls a map screen can make: upload a push token, open a call's info, and set a help call's
 * state.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter;

import android.app.Dialog;

import com.hyphenate.easeui.app.bean.HelpCallRecBean;

public interface IMapPresenter {
    void updateHMSToken(String token);
    void toInfo(String callId);
    void setCallState(HelpCallRecBean mobInfo, int helpTimes, Dialog dialog) ;

}
