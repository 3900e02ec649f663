/*
 * Model for the complaint proof screen, which only forwards calls: uploads go to FileUploader, and
 * submission goes to the Retrofit API from RetrofitFactory. It keeps no state, so onDestroy has
 * nothing to release.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;
import com.priletec.cloudgroup.emecloud.mvp.net.FileUploader;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.io.File;

public class ComplaintProofModel implements ComplaintProofContract.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<UploadBean> uploadImage(File file) {
        return FileUploader.uploadImage(file);
    }

    @Override
    public Observable<MetaBaseBean> commitComplaint(String groupId, String content, String type, String userId, String imgs) {
        return RetrofitFactory.getInstance().API().commitComplaint(groupId, content, type, userId, imgs);
    }
}
