/*
 * Lets a user enter, or look back over, the identity details for a volunteer application: two
 * ID-card photos, the card number, the real name and the expiry date. This activity is the View of
 * an MVP pair with ApplyVolunteerVerifyPresenter, which createPresenter builds. The show and
 * setEditable methods fill and lock the screen, and the get methods expose the typed text and the
 * picked photo paths. Card photos come from a camera-or-album dialog that launches the image
 * picker, and onActivityResult stores each returned path and previews it. Tapping submit calls
 * mPresenter.submit(), which is the only call this class makes into the presenter.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.GlideImageLoader;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.SelectDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lib.GlideApp;

import utils.StringUtils;

public class ApplyVolunteerVerifyActivty extends MVPBaseActivity<ApplyVolunteerVerifyPresenter> implements ApplyVolunteerVerifyContract.View {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdcardFront;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdcardBack;
    /**
     * These three are declared as TextView. setEditable checks the runtime object, so they react
     * to editing only if the layout inflates them as EditText.
     */
    @BindView(R.id.et_id_card_num)
    TextView etCardNum;
    @BindView(R.id.et_id_card_available_date)
    TextView etExpireDate;
    @BindView(R.id.et_id_card_name)
    TextView etCardName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * The request codes tell onActivityResult which side of the card a returned photo belongs to,
     * so the two values only have to differ.
     */
    private static final int REQUEST_CODE_FRONT = 3080;
    private static final int REQUEST_CODE_BACK = 3070;

    /**
     * Local file paths of the picked photos. Each stays null until a photo for that side comes
     * back from the picker.
     */
    private String frontPath;
    private String backPath;


    @Override
    protected void init() {
        ButterKnife.bind(this);
        initAvatarPicker();
    }

    @OnClick({R.id.tv_submit, R.id.iv_id_card_front, R.id.iv_id_card_back})
    public void onClick(View v) {
        // Each photo tap opens the picker with its own request code. Submit passes control to the
        // presenter.
        switch (v.getId()) {
            case R.id.iv_id_card_front:
                openLocalImagePicker(REQUEST_CODE_FRONT);
                break;
            case R.id.iv_id_card_back:
                openLocalImagePicker(REQUEST_CODE_BACK);
                break;
            case R.id.tv_submit:
                mPresenter.submit();
                break;
        }
    }

    @Override
    protected ApplyVolunteerVerifyPresenter createPresenter() {
        return new ApplyVolunteerVerifyPresenter(getApplicationContext(), this);
    }


    @Override
    public void showApplyHint(String name) {
        tvHint.setText("尊敬的用户：" + name + "，感谢您申请成为志愿者，需要提供实名资料，认证。");
    }

    @Override
    public void showIDcardFront(String imgUrl) {
        // Loads a remote image URL and falls back to error_icon if loading fails.
        GlideApp.with(ivIdcardFront).load(imgUrl).error(R.drawable.error_icon).into(ivIdcardFront);

    }

    @Override
    public void showIDcardBack(String imgUrl) {
        GlideApp.with(ivIdcardBack).load(imgUrl).error(R.drawable.error_icon).into(ivIdcardBack);
    }

    @Override
    public void showVerificationHint(String name, String createTime) {
        // The first piece replaces the text, so showing the screen again does not repeat the hint.
        tvHint.setText("热心的");
        // The name uses its own accent color and the joining words are black. The date is
        // converted by DateUtil.getDateInChinese and appended without color.
        tvHint.append(StringUtils.getColorText(name, "#FF2F2F"));
        tvHint.append(StringUtils.getColorText(App.getPriletecUser().getUser().getGenderInFormalChinese(), "#000000"));
        tvHint.append(StringUtils.getColorText("，感谢您于", "#000000"));
        tvHint.append(DateUtil.getDateInChinese(createTime));
        tvHint.append("提交志愿者申请,请耐心等候等待,我们会在24小时内对申请作出审核。");
        tvHint.append("\n以下是您提交的申请资料信息");
    }

    @Override
    public void showIdcardNum(String idcardNum) {
        etCardNum.setText(idcardNum);
    }

    @Override
    public void showRealName(String realName) {
        etCardName.setText(realName);
    }

    @Override
    public void showExpireDate(String expireDate) {
        etExpireDate.setText(expireDate);
    }

    @Override
    public void showSubmitBtn(boolean show) {
        // GONE also takes the button's space out of the layout, which INVISIBLE would not.
        if (show) {
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvSubmit.setVisibility(View.GONE);
        }

    }

    @Override
    public String getIdcardNum() {
        // Returns whatever is currently displayed, so a value set through showIdcardNum comes back
        // unchanged if the user never edits it.
        return etCardNum.getText().toString();
    }

    @Override
    public String getRealName() {
        return etCardName.getText().toString();
    }

    @Override
    public String getExpireDate() {
        return etExpireDate.getText().toString();
    }

    @Override
    public String getFrontPath() {
        // Null until a front photo is picked in this activity instance. A URL shown through
        // showIDcardFront only goes into the image view and is not reflected here.
        return frontPath;
    }

    @Override
    public String getBackPath() {
        return backPath;
    }

    @Override
    public Intent getStartIntent() {
        // Returns the intent that launched this activity, so the caller's extras are reachable
        // through the View interface.
        return getIntent();
    }


    @Override
    public void setEditable(boolean editable) {
        // Walks this class's own declared fields by reflection instead of naming views, so fields
        // inherited from superclasses are not visited. Private fields can be read without
        // setAccessible because the caller is this same class.
        Class clazz = ApplyVolunteerVerifyActivty.class;
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            try {
                // Non-view fields, such as the request codes and paths, fail the instanceof test
                // and are skipped. Fields already nulled by unbind are skipped the same way.
                Object o = field.get(this);
                if (o instanceof EditText || o instanceof ImageView) {
                    View view = (View) o;
                    if (view instanceof EditText) {
                        ((EditText) view).setFocusableInTouchMode(editable);
                    }
                    // A disabled view delivers no clicks, so when editable is false the card
                    // images stop opening the picker.
                    view.setEnabled(editable);
                    view.setFocusable(editable);
                    view.setClickable(editable);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片选择器初始化
     */
    private void initAvatarPicker() {
        // getInstance returns a shared picker, so these settings carry over to later launches. The
        // crop-box sizes below matter only when cropping is on, and it is off here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(545);                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                          //保存文件的高度。单位像素
    }

    private void openLocalImagePicker(final int requestCode) {
        // Position 0 in the dialog is the first entry (camera) and position 1 is the second
        // (album). The order of these adds must match the switch below.
        List<String> selects = new ArrayList<>();
        selects.add("拍照");
        selects.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: // 直接调起相机
                        // The select limit is set again before every launch because the picker
                        // instance is shared.
                        ImagePicker.getInstance().setSelectLimit(1);
                        //打开选择,本次允许选择的数量
                        Intent intent = new Intent(ApplyVolunteerVerifyActivty.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        // The request code of the tapped card side is passed through unchanged, so
                        // the result is applied to that side.
                        startActivityForResult(intent, requestCode);
                        break;
                    case 1:
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent1 = new Intent(ApplyVolunteerVerifyActivty.this, ImageGridActivity.class);
                        startActivityForResult(intent1, requestCode);
                        break;
                }
            }
        }, selects);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // Showing is skipped while the activity is finishing. The dialog is returned either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only whether data and the list are present decides if a photo is taken. With a select
        // limit of 1, the first item is the picked image.
        if (requestCode == REQUEST_CODE_BACK) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Stores the local path for getBackPath and previews it at once, replacing any
                    // server image that showIDcardBack put there earlier.
                    backPath = images.get(0).path;
                    Glide.with(getBaseContext()).load(backPath).into(ivIdcardBack);
                }
            }

        } else if (requestCode == REQUEST_CODE_FRONT) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Mirrors the back-side branch, feeding getFrontPath and the front preview.
                    frontPath = images.get(0).path;
                    Glide.with(getBaseContext()).load(frontPath).into(ivIdcardFront);
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volunteer_verification;
    }
}
