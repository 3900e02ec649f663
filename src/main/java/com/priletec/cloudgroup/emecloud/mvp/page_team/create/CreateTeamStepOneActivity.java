/*
 * Runs the first step of creating a team: the user enters a team name and picks an avatar, either
 * a server-provided default or a local image from the camera or album. Default avatars are fetched
 * into avatarList when the screen opens and shown through AvatarAdapter. Tapping next goes through
 * annotation validation, then a server check that the name is unique, then an avatar check. Only
 * after all three pass does it start CreateTeamStepTwoActivity with the name and either a file
 * path or an image URL. When step two reports RESULT_OK, this screen finishes as well.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.create;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.app.base.BaseActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.mvp.bean.DefaultTeamAvatarBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.MetaBaseBean;
import com.priletec.cloudgroup.emecloud.mvp.bean.SingleDataBean;
import com.priletec.cloudgroup.emecloud.mvp.net.RetrofitFactory;
import com.priletec.cloudgroup.emecloud.mvp.net.SimpleObserver;
import com.priletec.cloudgroup.emecloud.mvp.page_team.adapter.AvatarAdapter;
import com.priletec.cloudgroup.emecloud.utils.ValidatorUtil;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.GlideImageLoader;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.SelectDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

/**
 * 创建小队
 */
public class CreateTeamStepOneActivity extends BaseActivity {

    /**
     * Request code for both picker entries, camera and album. onActivityResult only accepts a
     * result carrying this code together with ImagePicker.RESULT_CODE_ITEMS.
     */
    private static final int REQUEST_CODE_SELECT = 890;
    /**
     * Request code for step two. A RESULT_OK coming back under it finishes this screen, so the
     * whole flow closes once the team is submitted.
     */
    private static final int REQUEST_CODE_NEXT = 777;
    /**
     * Intent extra keys, read back by CreateTeamStepTwoActivity.readParams. For any one selection
     * only one of the path and url extras is put.
     */
    public static final String TEAM_NAME = "name";
    public static final String IMAGE_FILE_PATH = "path";
    public static final String IMAGE_URL = "url";
    /**
     * Checked by the saripaar Validator built on this activity: 2 to 8 characters, and only CJK
     * ideographs, underscore, ASCII letters and digits. For example "ab" passes, "a" fails the
     * length rule and "ab-c" fails the pattern.
     */
    @Length(min = 2, max = 8, messageResId = R.string.team_name_hint)
    @Pattern(regex = "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$", messageResId = R.string.team_name_hint_illegal_character)
    private EditText etName;
    private TextView tvNextStep;
    /**
     * Default avatars from the server, handed to AvatarAdapter. Adapter position 0 is the
     * local-image slot, so position p maps to avatarList index p - 1.
     */
    private List<DefaultTeamAvatarBean> avatarList = new ArrayList<>();
    private Validator validator;
    private RecyclerView rvIcons;
    private AvatarAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team_step_1;
    }

    @Override
    protected void init() {
        findViews();
        registerListeners();
        initData();
    }

    private void initData() {
        initImagePicker();
        rvIcons.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AvatarAdapter(avatarList);
        rvIcons.setAdapter(adapter);
        // The loading indicator is hidden only in onError or onComplete; onNext alone never hides
        // it.
        showLoading("");
        RetrofitFactory.getInstance().API().getDefaultPortrait()
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean<SingleDataBean<List<DefaultTeamAvatarBean>>>>() {
                    @Override
                    public void onNext(MetaBaseBean<SingleDataBean<List<DefaultTeamAvatarBean>>> bean) {
                        try {
                            // A response whose data or inner list is missing throws inside this
                            // try, for example a NullPointerException from addAll. It becomes a
                            // toast instead of escaping the observer.
                            if (bean.meta.code == 200) {
                                avatarList.addAll(bean.data.data);
                            } else {
                                toast(bean.meta.msg);
                            }
                        } catch (Exception ex) {
                            toast("获取默认头像失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("获取默认头像失败");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The grid is refreshed only when the stream completes, after addAll; on
                        // error it keeps whatever it showed before.
                        adapter.notifyDataSetChanged();
                        hideLoading();
                    }
                });

        // The adapter's choose slot opens the camera/album dialog; the picked image comes back
        // through onActivityResult.
        adapter.setOnChooseAvatarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocalImagePicker();
            }
        });
    }

    private void findViews() {
        etName = (EditText) findViewById(R.id.et_name);
        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        rvIcons = (RecyclerView) findViewById(R.id.rv_icons);
        // The Validator reads the annotated etName when validate() runs. init calls findViews
        // before registerListeners, because the listeners are attached to tvNextStep and to this
        // validator.
        validator = new Validator(this);
    }

    private void registerListeners() {
        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the chain validate, then onValidationSucceeded, then checkNameOnly, then
                // checkAvatar, then step two.
                checkParams();
            }
        });
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                //校验小队名称唯一
                checkNameOnly();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                ValidatorUtil.normalFailedValidation(errors, CreateTeamStepOneActivity.this);
            }
        });
    }

    /**
     * Server-side check that the name is unique; only meta code 200 continues to checkAvatar.
     */
    private void checkNameOnly() {
        RetrofitFactory.getInstance().API().findGroupNameOnly(etName.getText().toString())
                .compose(RetrofitFactory.normalTrans(bindToLifecycle()))
                .subscribe(new SimpleObserver<MetaBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Loading is shown on subscription. A non-200 code only toasts in onNext,
                        // and hiding is left to onComplete or onError.
                        showLoading("");
                    }

                    @Override
                    public void onNext(MetaBaseBean bean) {
                        if (bean.meta.code == 200) {
                            checkAvatar();
                        } else {
                            toast(bean.meta.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("队伍名称检查失败");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    private void checkAvatar() {
        // The intent is built before the avatar checks; if a check fails it is simply discarded.
        Intent intent = new Intent(CreateTeamStepOneActivity.this, CreateTeamStepTwoActivity.class);
        intent.putExtra(TEAM_NAME, etName.getText().toString());
        //图片check
        int pos = adapter.getSelectedPos();
        // A negative position means no avatar has been selected yet.
        if (pos < 0) {
            shortToast("请选择头像");
            return;
        }
        if (pos == 0) {
            //本地图片
            String localImagePath = adapter.getLocalAvatarPath();
            if (StringUtils.isEmpty(localImagePath)) {
                shortToast("无法获取选取的图片位置");
                return;
            }
            intent.putExtra(IMAGE_FILE_PATH, localImagePath);
        } else {
            // After the two branches above, pos is at least 1 here. For example, pos 3 reads
            // avatarList.get(2), the third default avatar.
            if (pos >= 1) {
                intent.putExtra(IMAGE_URL, avatarList.get(pos - 1).getIocnUrl());
            }
        }
        // Started for result so that REQUEST_CODE_NEXT can close this screen after step two
        // succeeds.
        startActivityForResult(intent, REQUEST_CODE_NEXT);
    }

    private void checkParams() {
        validator.validate();
    }

    private void initImagePicker() {
        // ImagePicker is a singleton, so these settings hold for every later picker launch in the
        // process, including those from openLocalImagePicker.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setMultiMode(false);  //单选相册
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * 打开本地相册
     */
    private void openLocalImagePicker() {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the list above: 0 is the camera entry and 1 is the album entry.
                // Both reset the limit to 1 and open ImageGridActivity with REQUEST_CODE_SELECT;
                // only position 0 adds the "TAKE" extra.
                switch (position) {
                    case 0: // 直接调起相机
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(CreateTeamStepOneActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent1 = new Intent(CreateTeamStepOneActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, list);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回,更改目前选中图片地址
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    //这里只有一张
                    adapter.setLocalAvatarPath(images.get(0).path);
                    adapter.setSelectedPos(0);
                }
            }
        }
        // Checked on its own, independent of the picker branch above.
        if (requestCode == REQUEST_CODE_NEXT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
