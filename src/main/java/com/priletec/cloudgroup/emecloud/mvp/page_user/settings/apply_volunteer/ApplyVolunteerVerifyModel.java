package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.ApplyVolunteerVerifyRequestBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;
import com.priletec.cloudgroup.emecloud.mvp.net.FileUploader;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a single image per call and posts the verification details for the logged-in user.
 */
public class ApplyVolunteerVerifyModel implements ApplyVolunteerVerifyContract.Model {

    @Override
    public Observable submitVerificationInfo(String idCardImgFront, String idCardImgBack, String idCardNum, String realName, String expiredDate) {
        // The user id is read at call time. The bean takes its arguments in a different order than
        // this method's parameters: name, number, front image, back image, expiry.
        return RetrofitFactory.getInstance().API()
                .applyVolunteer(new ApplyVolunteerVerifyRequestBean(App.getPriletecUser().getUser().getId(),
                    realName, idCardNum, idCardImgFront, idCardImgBack, expiredDate));
    }

    @Override
    public Observable<UploadBean> uploadImage(String imagePath) {
        // Wraps the one path in a list because FileUploader takes a list of files.
        List<File> files = new ArrayList<>();
        files.add(new File(imagePath));
        return FileUploader.uploadImages(files);

    }

    @Override
    public void onDestroy() {

    }

}
