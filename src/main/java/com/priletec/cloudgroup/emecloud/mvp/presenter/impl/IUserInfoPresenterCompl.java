/*
 * Profile-edit presenter: submitUserInfo sends each SimpleUser field as a form POST through
 * ViseHttp. It notifies the IUserInfoView only when the reply's status is ok, and other outcomes
 * are only logged.
 */
package com.priletec.cloudgroup.emecloud.mvp.presenter.impl;

import com.vise.log.ViseLog;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.priletec.cloudgroup.emecloud.bean.SimpleUser;
import com.priletec.cloudgroup.emecloud.model.jsonbean.Br;
import com.priletec.cloudgroup.emecloud.model.jsonbean.Tr;
import com.priletec.cloudgroup.emecloud.mvp.presenter.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.presenter.IUserInfoPresenter;
import com.priletec.cloudgroup.emecloud.mvp.view.IUserInfoView;

import utils.Conts;

public class IUserInfoPresenterCompl extends BasePresenter implements IUserInfoPresenter {

    IUserInfoView iUserInfoView;

    /**
     * Requests go through ViseHttp, not the inherited httpManager, though the base constructor
     * still builds one.
     */
    public IUserInfoPresenterCompl(IUserInfoView iUserInfoView) {
        this.iUserInfoView = iUserInfoView;
    }

    @Override
    public void submitUserInfo(SimpleUser simpleUser) {
        // The URL comes from Conts, and the fixed tag identifies this request to ViseHttp.
        ViseHttp.POST(Conts.submitUserInfo())
                .tag("request_post_2")
                .addForm("id", simpleUser.getId())
                .addForm("userName", simpleUser.getUserName())
                .addForm("userGender", simpleUser.getUserGender())
                .addForm("userBirth", simpleUser.getUserBirth())
                .addForm("area", simpleUser.getArea())
                .addForm("city", simpleUser.getCity())
                .addForm("userSignature", simpleUser.getUserSignature())
                .request(new ACallback<Tr<Br>>() {
                    @Override
                    public void onSuccess(Tr data) {
                        // A reply that arrives with any status other than ok is logged with its
                        // message, and the view is not told.
                        if (data.getStatus().equals("ok")) {
                            iUserInfoView.submitUserInfo(data);
                        } else {
                            ViseLog.e("更新个人信息 status:" + data.getStatus() + ",msg:" + data.getMessage());

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Transport or HTTP failures are logged with their code and message; the
                        // user sees nothing.
                        ViseLog.e("更新个人信息request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
