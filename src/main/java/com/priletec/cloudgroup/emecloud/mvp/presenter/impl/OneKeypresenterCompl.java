/*
 * Handles a scanned QR code. The text is parsed as a ScanBean, and its device id, auth code and
 * action are posted with the local user's phone to the take endpoint on the newer base URL.
 * Success goes to OneKeyView.ScanQr, and failure shows the error as a toast.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.presenter.OneKeyPresenter;
import com.priletec.cloudgroup.emecloud.mvp.view.OneKeyView;
import com.priletec.cloudgroup.emecloud.utils.bean.ScanBean;

import utils.Conts;

public class OneKeypresenterCompl implements OneKeyPresenter {

    OneKeyView oneKeyView;


    public OneKeypresenterCompl(OneKeyView oneKeyView) {
        this.oneKeyView = oneKeyView;
    }

    @Override
    public void ScanQrCode(String result) {
        String phone = App.getLocalUser().getUserPhone();
        ScanBean scanBean = new ScanBean();
        try {
            scanBean = new Gson().fromJson(result, ScanBean.class);
        }catch(JsonSyntaxException e){
            // Text that is not valid JSON for ScanBean ends the scan silently, with no request and
            // no message.
            return;
        }
        // A blank payload parses to null and ends the same way.
        if (scanBean == null) {
            return;
        }
        // baseUrl overrides ViseHttp's default, so this path resolves against Conts.baseUrl_NEW.
        ViseHttp.POST("/api/v1/emecloudstation/take")
                .tag("TAKE_AED").addForm("devid",scanBean.getDeviceId())
                .addForm("phone",phone).addForm("authcode",scanBean.getRandDat())
                .addForm("what",scanBean.getAction()).baseUrl(Conts.baseUrl_NEW)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        oneKeyView.ScanQr(result);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        App.toast(errMsg);
                    }
                });

    }
}
