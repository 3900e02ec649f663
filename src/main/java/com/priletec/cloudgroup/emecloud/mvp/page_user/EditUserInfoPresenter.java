/*
 * Presenter behind the user-info edit page. initData reads the cached user from App, turns the
 * stored gender into one of three display labels, reformats the birthday, and pushes each value
 * into the attached view while keeping the originals in fields. updateAllInfo saves the two switch
 * states to SharedPreferences and App statics, then compares the view's birthday and gender with
 * the stored originals and either closes the page or sends an update through updateUser.
 * uploadAvatar posts the image and, on success, chains into refreshUserInfo, which fetches the new
 * picture URL. Every request is composed with RetrofitFactory.normalTrans and the view's lifecycle
 * binder.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import android.content.Context;

import com.hyphenate.easeui.app.utils.SPUtils;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.BasePresenter;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;

public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContract.View> implements EditUserInfoContract.Presenter {
    private final EditUserInfoModel model;
    /**
     * Cached user, set by initData; when it is null, updateAllInfo never sends a request.
     */
    private PriletecUser.UserInfo user;
    private String nickName;
    private String gender;//保存性别信息，方便比较
    private String birthday;//保存生日信息，方便比较

    public EditUserInfoPresenter(Context context, EditUserInfoContract.View view) {
        super(context, view);
        this.model = new EditUserInfoModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void create() {
        // create only delegates to initData, so the view must already be attached and App's user
        // loaded when create is called.
        initData();
    }

    @Override
    public void refreshUserInfo() {
        // Requests the user record by the phone number held in App. Only the picture URL is used
        // from the response, and it is written to both the view and App's cached user so the two
        // match.
        model.getUserInfo(App.getUserPhone())
                .compose(RetrofitFactory
                        .normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean.userInfo>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean.userInfo> metaBaseBean) {
                        // Any exception while reading the response, for example a null meta or
                        // data, is caught here and shows the generic failure toast instead of the
                        // server message.
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                getAttachedView().setAvatar(metaBaseBean.data.user.getUserPic());
                                App.getPriletecUser().getUser().setUserPic(metaBaseBean.data.user.getUserPic());
                            } else {
                                getAttachedView().toast("获取新头像地址失败:" + metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("获取新头像地址失败");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The SimpleObserver handling runs first, then the toast.
                        super.onError(t);
                        getAttachedView().toast("获取新头像地址失败");
                    }
                });
    }

    /**
     * 上传头像
     */
    @Override
    public void uploadAvatar(String path) {
        // The user id is turned into a string by concatenation, so an id of 42 is sent as "42".
        model.uploadAvatar(path, App.getPriletecUser().getUser().getId() + "")
                .compose(RetrofitFactory
                        .<MetaBaseBean>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onNext(MetaBaseBean metaBaseBean) {
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                refreshUserInfo();//上传成功后再次向服务器请求新的头像地址
                            } else {
                                getAttachedView().toast("头像上传失败:" + metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAttachedView().toast("头像上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This handler shows the toast without calling super.onError, unlike the
                        // other error handlers here.
                        getAttachedView().toast("头像上传失败");
                    }
                });

    }

    @Override
    public void updateAllInfo() {//发送请求修改用户信息，并退出页面
        // The switch states are saved before the change check, so they persist even when the page
        // closes without sending a request.
        SPUtils.setBooleanCache(getContext(), "share_location", getAttachedView().isShareLocationOpen());
        SPUtils.setBooleanCache(getContext(), "receive_response", getAttachedView().isReceiveResponseOpen());
        App.shareLocation = getAttachedView().isShareLocationOpen();
        App.receiveResponse = getAttachedView().isReceiveResponseOpen();
        // checkPropertyChanged returns true when birthday and gender are both unchanged. In that
        // case, or with no stored user, the page closes without a request.
        if (user == null || checkPropertyChanged()) {//如果没有任何信息变更
            getAttachedView().exitActivity();
            return;
        }
        updateUser();
    }

    private void updateUser() {
        // Area, city, id and phone are taken unchanged from the cached user; birthday and gender
        // are the only values read from the view.
        model.updateUserInfo(user.getUser().getArea(), getAttachedView().getBirthday(), user.getUser().getCity(), user.getUser().getId() + "", user.getUser().getUserPhone(), getAttachedView().getGender())
                .compose(RetrofitFactory
                        .<MetaBaseBean<String>>normalTrans(getAttachedView().getLifecycleBinder()))
                .subscribe(new SimpleObserver<MetaBaseBean<String>>() {
                    @Override
                    public void onNext(MetaBaseBean<String> metaBaseBean) {
                        try {
                            if (metaBaseBean.meta.code == 200) {
                                getAttachedView().toast("修改成功");
                                // On success the cached user takes the submitted birthday and
                                // gender, so a later initData starts from the saved values.
                                user.getUser().setUserBirth(getAttachedView().getBirthday());
                                user.getUser().setUserGender(getAttachedView().getGender());
                            } else {
                                getAttachedView().toast(metaBaseBean.meta.msg);
                            }
                        } catch (Exception e) {
                            getAttachedView().toast("修改失败");
                        }
                        // The page closes after every response, whether it succeeded, failed or
                        // threw, and onError closes it too.
                        getAttachedView().exitActivity();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        getAttachedView().toast("修改失败");
                        getAttachedView().exitActivity();
                    }
                });
    }

    /**
     * 当前数据与原始数据比较，检测是否发生了变化。
     *
     * @return 未发生变化返回true，否则返回false。
     */
    private boolean checkPropertyChanged() {
        // The view's birthday is compared with the string DateUtil produced in initData, so both
        // must be in the same format for an unchanged date to compare equal. The view's
        // getBirthday must not return null, or this call throws.
        return getAttachedView().getBirthday().equals(birthday) && isGenderNotChanged();
    }

    /**
     * 判断当前性别与原是否一致。
     *
     * @return 若发生变化返回false，否则返回true。
     */
    private boolean isGenderNotChanged() {
        // gender was normalised in initData to "男", "女" or "未知", so the view must report its
        // gender with the same labels; a view returning "1" for male would count as a change.
        return getAttachedView().getGender().equals(gender);
    }

    @Override
    public void switchShareLocation() {
        // Toggles by reading the view's current state; nothing is stored until updateAllInfo runs.
        getAttachedView().setShareLocation(!getAttachedView().isShareLocationOpen());
    }

    @Override
    public void switchReceiveResponse() {
        getAttachedView().setReceiveResponse(!getAttachedView().isReceiveResponseOpen());
    }

    @Override
    public void initData() {
        user = App.getPriletecUser();
        // This returns early with user left null, and nickname, gender and birthday stay unset;
        // updateAllInfo then closes the page without a request.
        if (user == null) {
            getAttachedView().toast("无法获取用户信息");
            return;
        }
        getAttachedView().setAvatar(user.getUser().getUserPic());

        nickName = user.getUser().getUserName();
        getAttachedView().setNickname(nickName);

        gender = user.getUser().getUserGender();
        // Stored codes and labels both map to one label. For example, "1" becomes "男" in the view
        // and in the field. A null value, "0" or any other value falls through to "未知".
        if ("1".equals(gender) || "男".equals(gender)) {//男
            getAttachedView().setGender("男");
            gender = "男";
        } else if ("2".equals(gender) || "女".equals(gender)) {
            getAttachedView().setGender("女");
            gender = "女";
        } else {//未知
            getAttachedView().setGender("未知");
            gender = "未知";//进行统一化，方便以后的判断
        }

        // The result of DateUtil is both what the view shows and the baseline for the change
        // check.
        birthday = DateUtil.transformXXXXTxxxxxToXXXX(user.getUser().getUserBirth());
        getAttachedView().setBirthdaty(birthday);
        // The switches start from App's static flags, which updateAllInfo keeps in step with
        // SharedPreferences.
        getAttachedView().setShareLocation(App.shareLocation);
        getAttachedView().setReceiveResponse(App.receiveResponse);
    }

    @Override
    public void destroy() {

    }
}
