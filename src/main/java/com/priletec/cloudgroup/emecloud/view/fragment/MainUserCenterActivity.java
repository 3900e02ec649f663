/*
 * Drives the user profile tab: it shows the cached local user's name, verification level and
 * avatar, and routes each profile row to its own activity. Tapping the avatar starts the picture
 * picker inherited from PictureSelectFragment. The picked file's path is uploaded in a background
 * AsyncTask with a blocking OkHttp multipart POST, and the server's reply is appended to the
 * upload URL to reload the avatar. Logout asks through a QMUI dialog whether to wipe the saved
 * credentials. It then signs out of the Hyphenate chat client, clears the JPush and Xiaomi push
 * aliases and returns to the login screen. The user loaded in onCreate is shared by all of these
 * paths and must be present before initView runs.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.app.utils.L;
import com.hyphenate.easeui.app.utils.SPUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.page_login.LoginNewActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc.PersonalHealthInfoActivity;
import com.priletec.cloudgroup.emecloud.utils.takephotoandupload.PictureSelectFragment;
import com.priletec.cloudgroup.emecloud.utils.takephotoandupload.SelectPicturePopupWindow;
import com.priletec.cloudgroup.emecloud.CollectActivity;
import com.priletec.cloudgroup.emecloud.view.activity.JoinVolunteerActivity;
import com.priletec.cloudgroup.emecloud.view.activity.MainUserInformActivity;
import com.priletec.cloudgroup.emecloud.view.activity.ResRecActivity;
import com.priletec.cloudgroup.emecloud.view.activity.UserEmeContact;
import com.priletec.cloudgroup.emecloud.view.activity.UserGuideActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import utils.Conts;

/**
 * Marked deprecated but still fully wired: it inflates its own layout and binds views and click
 * handlers through ButterKnife.
 */
@Deprecated
public class MainUserCenterActivity extends PictureSelectFragment {
    private Intent intent;
    private Unbinder unbinder;
    /**
     * Set in onCreate so setUserVisibleHint can tell whether the fragment has been created before
     * acting on visibility.
     */
    protected boolean isCreate = false;
    Picasso picasso;
    @BindView(R.id.head)
    ImageView mPictureIv;
    @BindView(R.id.bt_ientify)
    Button midButton;
    @BindView(R.id.LL_user_settings)
    LinearLayout usersettings;
    private Context mContext;
    private TextView mTextView;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    /**
     * Request codes for gallery and camera results, kept distinct so activity results can tell the
     * two sources apart.
     */
    private static final int GALLERY_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private PictureSelectFragment.OnPictureSelectedListener mOnPictureSelectedListener;
    private String mTempPhotoPath;
    private Uri mDestinationUri;
    private List<User> userListByLite;
    private UserDao userDao;
    /**
     * Snapshot of the logged-in user taken in onCreate; every click handler, the avatar upload and
     * logout read ids and phone from it.
     */
    private User user;




    /**
     * setUserVisibleHint主要用来判断Fragment是否可见的。
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Runs before onCreateView, so initView and the click handlers can read user without
        // loading it again.
        user= App.getLocalUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_user_center, container, false);
        //绑定布局
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();

        initView(view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        Intent i = getActivity().getIntent();
        int nIndex = i.getIntExtra("id", 0);
        super.onResume();
        L.e("MainHome", "onResume:" + this);

    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings when the view is torn down, so the fragment holds no
        // views after onDestroyView.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * ButterKnife routes all nine listed ids to this method, and the switch below maps each id to
     * its destination.
     */
    @OnClick({R.id.LL_user_info, R.id.LL_user_EmeContact, R.id.LL_user_Collect, R.id.LL_user_Healthrecord, R.id.LL_user_res_rec, R.id.LL_user_settings, R.id.bt_logout, R.id.LL_user_joinV, R.id.ll_user_Guide})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_logout:
                showConfirmMessageDialog();
                //退出登录
                break;
            case R.id.LL_user_settings:
                // The intent field is reused by every branch and overwritten on each click, so it
                // only holds the most recently launched screen.
                intent = new Intent(getActivity(), SettingsCenterActivity.class);
                // Settings, health record, emergency contacts and collections receive only userId;
                // the info and volunteer screens also get userPhone.
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                //转到设置界面
                break;
            case R.id.LL_user_res_rec:
                intent = new Intent(getActivity(), ResRecActivity.class);
                startActivity(intent);
                //转到资源推荐列表
                break;
            case R.id.LL_user_info:
                intent = new Intent(getActivity(), MainUserInformActivity.class);
                intent.putExtra("userPhone", user.getUserPhone());
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                //转到用户信息编辑页面
                break;
            case R.id.LL_user_Healthrecord:
                intent = new Intent(getActivity(), PersonalHealthInfoActivity.class);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                //转到健康档案
                break;
            case R.id.LL_user_EmeContact:
                intent = new Intent(getActivity(), UserEmeContact.class);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                //转到紧急联系人
                break;
            case R.id.LL_user_Collect:
                //转到我的收藏
                intent = new Intent(getActivity(), CollectActivity.class);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                break;
            case R.id.ll_user_Guide:
                //转到使用指南
                intent = new Intent(getActivity(), UserGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.LL_user_joinV:
                //转到加入志愿者页面
                intent = new Intent(getActivity(), JoinVolunteerActivity.class);
                intent.putExtra("userPhone", user.getUserPhone());
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * 注销登录弹出提示框
     */
    private void showConfirmMessageDialog() {
        // The builder is declared final so the exit action can read the checkbox state when it is
        // pressed.
        final QMUIDialog.CheckBoxMessageDialogBuilder builder = new QMUIDialog.CheckBoxMessageDialogBuilder(getActivity());
        builder.setTitle("退出后是否删除账号信息?")
                .setMessage("删除账号信息")
                .setChecked(true)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("退出", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Logout starts only after the dialog is dismissed, and it receives the
                        // checkbox state as it was at the moment of the tap.
                        logoutHuanXin(builder.isChecked());
                    }
                })
                .show();
    }

    private void logoutHuanXin(final boolean isChecked) {

        // Both callbacks touch the context, start an activity and finish the host. They therefore
        // post their work with runOnUiThread, on the host taken now: the user may have left the
        // screen by the time the callback arrives.
        final Activity activity = getActivity();
        // The true argument asks the chat SDK to unbind the device's push token as part of logout.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saved credentials are wiped only if the box was ticked; otherwise they
                        // stay cached for the next login.
                        if (isChecked) {
                            SPUtils.setCache(mContext, "username", "");
                            SPUtils.setCache(mContext, "password", "");
                        }
                        // 解除极光别名
                        JPushInterface.deleteAlias(mContext, 0);
                        //解绑小米推送
                        MiPushClient.unsetAlias(mContext, user.getUserPhone(), null);
                        SPUtils.setCache(mContext, "alias", "");
                        // Opens the login screen and closes the host activity, so back does not
                        // return to the signed-in tabs.
                        intent = new Intent(activity, LoginNewActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                // Logout failure does not stop local sign-out: the same cleanup and navigation run
                // after showing the SDK's message.
                L.e("huanxin", message + code);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isChecked) {
                            SPUtils.setCache(mContext, "username", "");
                            SPUtils.setCache(mContext, "password", "");
                        }
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        // 解除极光别名
                        JPushInterface.deleteAlias(mContext, 0);
                        //解绑小米推送
                        MiPushClient.unsetAlias(mContext, user.getUserPhone(), null);
                        SPUtils.setCache(mContext, "alias", "");
                        intent = new Intent(activity, LoginNewActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected void initView(View view) {
        mTextView = view.findViewById(R.id.tv_mobile);
        // Rebinds to the head id, then routes avatar taps into the inherited picture picker.
        mPictureIv = view.findViewById(R.id.head);
        mPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        setOnPictureSelectedListener(new OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
                //返回图片地址
                String photo_url = fullPhotoUri.decode(fullPhotoUri.getEncodedPath());
                // Uploading runs off the main thread via NetworkTask because doPost blocks on the
                // network.
                uploadImage(photo_url);
            }
        });
        midButton = view.findViewById(R.id.bt_ientify);

        mTextView.setText(user.getUserName());

        // Verification labels by value: 0 not verified, 1 real-name verified, 2 volunteer; any
        // other value leaves the layout's button text unchanged.
        if (user.getVolunteerSign().intValue() == 0) {
            midButton.setText("未认证");
        } else if (user.getVolunteerSign().intValue() == 1) {
            midButton.setText("已实名");
        } else if (user.getVolunteerSign().intValue() == 2) {
            midButton.setText("志愿者");
        }
        // The avatar URL is the picture server base plus the stored file name from the user
        // record.
        String url = Conts.infoallPicServer() + user.getUserPic();
        Log.i(url + "《》《》", "链接");
        // Glide crops the image to a circle, caches both original and resized images on disk, and
        // shows the launcher icon while loading or on failure.
        Glide.with(mContext).load(url)
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mPictureIv);
    }
    /**
     * Inner task, so it keeps a reference to the fragment and uses its context and avatar view
     * when the upload finishes.
     */
    class NetworkTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used; uploadImage always passes exactly one path.
            return doPost(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            // doPost returns the literal "error" on any failure, so this check skips the reload;
            // any other body is treated as the new image name.
            if (!"error".equals(result)) {
                Log.i(TAG, "图片地址 " +Conts.uploadUserImage() + result);
                // The new avatar URL is the upload endpoint followed by the response body, loaded
                // into the view without a circle crop.
                Glide.with(mContext).load(Conts.uploadUserImage() + result)
                        .into(mPictureIv);
            }
        }
    }

    private void uploadImage(String ImageLocalAddress) {
        // Each call starts a new task, so two quick picks produce two independent uploads.
        new NetworkTask().execute(ImageLocalAddress);
    }
    //上传头像并返回响应内容
    private String doPost(String upLoadImageAddress) {
        // A new client is built for every upload, and the call below runs synchronously on the
        // AsyncTask's worker thread.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The server receives the user id as a form field alongside the file part.
        builder.addFormDataPart("userId", String.valueOf(user.getId()));//自定义的表单名
        // The local path is sent as the part's filename, the file is streamed from disk, and the
        // content is declared as JPEG whatever its real format.
        builder.addFormDataPart("image", upLoadImageAddress, RequestBody.create(MediaType.parse("image/jpeg"), new File(upLoadImageAddress)));
        MultipartBody multipartBody = builder.build();

        Request request = new Request.Builder()
                .url(Conts.uploadUserImage())
                .post(multipartBody)
                .build();
        String url = Conts.uploadUserImage();
        Log.d(TAG, "请求地址 " + url);
        try {
            Response response = client.newCall(request).execute();
            Log.d(TAG, "响应码 " + response.code());
            // Non-2xx responses and thrown exceptions both fall through to the "error" return.
            if (response.isSuccessful()) {
                // Reads the whole body as a string; this text is what onPostExecute appends to the
                // avatar URL.
                String body = response.body().string();
                Log.d(TAG, "响应体 " + body);
                return body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "error";
    }
    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getLayoutID() {
        return 0;
    }
}
