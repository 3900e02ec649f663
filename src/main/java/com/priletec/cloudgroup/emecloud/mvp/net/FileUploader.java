/*
 * Builds multipart form data from local files and hands the parts to APIService upload methods
 * obtained from RetrofitFactory. Each file part's name is the current time in milliseconds
 * followed by the file name, and it is labeled image/jpeg whatever its real content.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.UploadBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {

    /**
     * 上传头像
     *
     * @param file   文件
     * @param userId 用户ID
     */
    public static Observable<MetaBaseBean> uploadAvatar(File file, String userId) {
        // At time 1000, a file a.jpg is sent as part image with the name 1000a.jpg, beside a plain
        // userId field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //添加其它信息
        builder.addFormDataPart("userId", userId);
        //添加文件
        builder.addFormDataPart("image", System.currentTimeMillis() + file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // The body is built only to take its parts: uploadUserPic accepts a part list, and
        // Retrofit's @Multipart assembles its own body from them.
        List<MultipartBody.Part> parts = builder.build().parts();
        return RetrofitFactory.getInstance().API().uploadUserPic(parts);
    }

    /**
     * 上传团队图片
     */
    public static Observable<UploadBean> uploadImages(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each file becomes its own part under the same name, file. An empty list leaves the
        // builder with no parts, and OkHttp's build then throws IllegalStateException.
        for (File file : files) {
            //添加文件
            builder.addFormDataPart("file", System.currentTimeMillis() + file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        return RetrofitFactory.getInstance().API().uploadImage(parts);
    }

    /**
     * 上传单张图片
     */
    public static Observable<UploadBean> uploadImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", System.currentTimeMillis() + file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        List<MultipartBody.Part> parts = builder.build().parts();
        return RetrofitFactory.getInstance().API().uploadImage(parts);
    }
}
