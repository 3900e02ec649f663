/*
 * Implements the contract's Model by forwarding each call to the shared Retrofit API or to
 * FileUploader. It holds no state of its own, and every method just returns the Observable from
 * the call it delegates to.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.FileUploader;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.io.File;

public class EditUserInfoModel implements EditUserInfoContract.Model {

    @Override
    public Observable<MetaBaseBean<SingleDataBean.userInfo>> getUserInfo(String userPhone) {
        return RetrofitFactory.getInstance().API().getUserInfo(userPhone);
    }

    @Override
    public Observable<MetaBaseBean> uploadAvatar(String path, String userId) {
        // The path is wrapped in a File and passed on unchecked, so a missing file surfaces only
        // inside FileUploader.
        return FileUploader.uploadAvatar(new File(path), userId);
    }

    @Override
    public Observable<MetaBaseBean<String>> updateUserInfo(
            String area,
            String birthday,
            String city,
            String userId,
            String userPhone,
            String gender) {
        // Parameters are passed through in declaration order, so the API method's parameter order
        // must match.
        return RetrofitFactory.getInstance().API().updateUserInfo(area, birthday, city, userId, userPhone, gender);
    }

    @Override
    public void onDestroy() {

    }
}
