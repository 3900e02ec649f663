/*
 * Shows and edits the user's profile: avatar, nickname, gender, birthday and two switches. It is
 * the MVP view for EditUserInfoPresenter. The presenter pushes values in through the set* methods
 * and reads the edited values back through the get* and is*Open methods. onClick sends each tap to
 * a picker, the nickname screen, the image picker or a presenter toggle. Results from the child
 * screens come back through onActivityResult. finish() hands off to the presenter's updateAllInfo,
 * and the window actually closes through exitActivity.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.hyphenate.easeui.app.view.TitleView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.model.jsonbean.CardBean;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.GlideImageLoader;
import com.priletec.cloudgroup.emecloud.utils.manycomponents.SelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lib.GlideApp;

public class EditUserInfoActivity extends MVPBaseActivity<EditUserInfoPresenter> implements EditUserInfoContract.View {
    @BindView(R.id.ttv_title)
    TitleView ttvTitle;


    /**
     * Request codes that onActivityResult uses to tell the image picker's result apart from the
     * nickname screen's result.
     */
    private static final int REQUEST_CODE_SELECT     = 890;
    private static final int EDIT_NICKNAME_REQUEST_CODE = 369;

    /**
     * Rebuilt on every birthday tap so that its start date follows the current text; genderPicker
     * is built once in init.
     */
    private TimePickerView      birthdayPicker;
    private OptionsPickerView   genderPicker;
    /**
     * Gender options. A picker index maps directly to a list position: 0 is 男 and 1 is 女.
     */
    private List<CardBean>      cardItem = new ArrayList<>();
    private String              nickName;        // 临时存放昵称
    private String              gender;        // 临时存放gender
    private String              birthday;
    /**
     * Local file path of the image most recently chosen as the new avatar; it is passed on to the
     * presenter for upload.
     */
    private String              newAvatarPath;
    private PriletecUser.UserInfo user;
    @BindView(R.id.qiv_user_avatar)
    QMUIRadiusImageView         qivUserAvatar;
    @BindView(R.id.tv_nickname)
    TextView                    tvNickname;
    @BindView(R.id.tv_gender)
    TextView                    tvGender;
    @BindView(R.id.tv_birthday)
    TextView                    tvBirthday;
    @BindView(R.id.sb_receive_response)
    EaseSwitchButton            sbReceiveResponse;
    @BindView(R.id.sb_share_location)
    EaseSwitchButton            sbShareLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void init() {
        // Binding must run first: the pickers and presenter callbacks use the bound views.
        ButterKnife.bind(this);

        registerListener();
        initPickers();
        initData();
    }

    @Override
    protected EditUserInfoPresenter createPresenter() {
        // The activity is passed in both constructor positions, because it implements the
        // contract's View interface.
        return new EditUserInfoPresenter(this, this);
    }

    /**
     * Overrides finish so that back navigation or any other finish() call first asks the presenter
     * to save, instead of closing right away.
     */
    @Override
    public void finish() {
        // 更改数据
        mPresenter.updateAllInfo();
    }

    /**
     * ButterKnife wires these ids in EditUserInfoActivity_ViewBinding, so every listed view
     * reaches this method through a debounced listener.
     */
    @OnClick({R.id.rl_avatar, R.id.rl_birthday, R.id.rl_gender, R.id.rl_nickname, R.id.sb_receive_response, R.id.sb_share_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                openLocalImagePicker();
                break;
            case R.id.rl_birthday:
                // Built on tap, so it opens on the birthday the presenter loaded into tvBirthday
                initBirthdayPicker();
                birthdayPicker.show();
                break;
            case R.id.rl_gender:
                // The gender picker was built in init, so each tap reuses the same instance, and
                // the last selection stays in tvGender.
                genderPicker.show();
                break;
            case R.id.rl_nickname:
                // The currently displayed name is sent along so that EditNicknameActivity can
                // detect when nothing changed.
                startActivityForResult(new Intent(this, EditNicknameActivity.class)
                        .putExtra("nickname", tvNickname.getText().toString()), EDIT_NICKNAME_REQUEST_CODE);
                break;
            case R.id.sb_receive_response:
                // A switch's state is not changed here; the presenter can read it through is*Open
                // and set it through setReceiveResponse or setShareLocation.
                mPresenter.switchReceiveResponse();
                break;
            case R.id.sb_share_location:
                mPresenter.switchShareLocation();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case EDIT_NICKNAME_REQUEST_CODE:
                // EditNicknameActivity returns RESULT_OK only after the server accepted the
                // change; an unchanged name comes back as RESULT_CANCELED and is ignored here.
                if (resultCode == RESULT_OK) {
                    // data is non-null on RESULT_OK because EditNicknameActivity always returns an
                    // intent along with that code.
                    tvNickname.setText(data.getStringExtra("nickname"));
                }
                break;
            case REQUEST_CODE_SELECT:
                // A null data means the picker returned without a result, and the avatar is left
                // unchanged.
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images == null) return;
                    // Only the first item is used, which matches the selection limit of 1 set for
                    // the picker.
                    newAvatarPath = images.get(0).path;
                    mPresenter.uploadAvatar(newAvatarPath);
                }
                break;
        }

    }


    //======================== View提供的外部操作接口 ==========================

    /**
     * 设置共享位置的开关, 在Activity中使用
     */
    @Override
    public void setShareLocation(boolean open) {
        // Any call with false shows the warning, including calls made by the presenter, not only
        // those caused by the user's tap.
        if (open) {
            sbShareLocation.openSwitch();
        }
        else {
            toast("关闭共享位置后,将不能使用呼救功能!");
            sbShareLocation.closeSwitch();
        }
    }

    /**
     * 设置响应呼救的开关, 在Activity中使用
     */
    @Override
    public void setReceiveResponse(boolean open) {
        if (open) {
            sbReceiveResponse.openSwitch();
        }
        else {
            sbReceiveResponse.closeSwitch();
        }
    }




    @Override
    public void setAvatar(String url) {
        // Glide loads the image asynchronously, so the avatar view updates only after the image
        // has been loaded.
        GlideApp.with(this)
                .load(url)
                .into(qivUserAvatar);
    }

    @Override
    public void setNickname(String name) {
        tvNickname.setText(name);
    }

    @Override
    public void setGender(String gender) {
        tvGender.setText(gender);
    }

    @Override
    public void setBirthdaty(String birthday) {
        tvBirthday.setText(birthday);
    }

    /**
     * The text views act as the holding place for edited values, and the presenter reads these
     * getters when it saves. For example, a birthday chosen in the picker is read back here as
     * "1990-05-07".
     */
    @Override
    public String getBirthday() {
        return tvBirthday.getText().toString();
    }

    @Override
    public String getGender() {
        return tvGender.getText().toString();
    }

    @Override
    public String getNickname() {
        return tvNickname.getText().toString();
    }

    @Override
    public void exitActivity() {
        // Calls the real finish(), bypassing the save in the override above. The caller reloads
        // what was saved.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isShareLocationOpen() {
        // Reports the switch's current visual state, which is the value the presenter sees when
        // saving or toggling.
        return sbShareLocation.isSwitchOpen();
    }

    @Override
    public boolean isReceiveResponseOpen() {
        return sbReceiveResponse.isSwitchOpen();
    }


    //======================== 下面是内部逻辑  ================================


    private void registerListener(){
    }

    private void initData(){
    }



    /**
     * 性别选择器
     */
    private void initGenderPicker() {
        // The selection callback receives the chosen index as options1 and looks up the label in
        // cardItem at that position.
        genderPicker = new OptionsPickerView
                .Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String finalGenderText = cardItem.get(options1).getPickerViewText();
                // For example, index 1 shows "女". This text is what getGender later returns to the
                // presenter.
                tvGender.setText(finalGenderText);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current position and
                                // must run before dismiss, or the choice is lost.
                                genderPicker.returnData();
                                genderPicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker, so tvGender keeps its previous
                                // value.
                                genderPicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
        // Each call appends two more entries to cardItem, so this setup must run only once per
        // activity.
        getCardData();
        genderPicker.setPicker(cardItem);
    }
    private void getCardData() {
        cardItem.add(new CardBean(1, "男"));
        cardItem.add(new CardBean(2, "女"));
    }

    /**
     * 头像选择器
     */
    private void initAvatarPicker() {
        // ImagePicker is a shared singleton, so these settings also apply to ImageGridActivity
        // when it is launched below.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setMultiMode(false);   //单选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 800×800 px on screen, and the result is saved at 1000×1000 px.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void openLocalImagePicker(){
        // The order of these entries sets the positions handled in onItemClick: 0 takes a photo
        // and 1 opens the album.
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");

        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: //拍照
                        ImagePicker imagePicker = ImagePicker.getInstance();
                        //设置为单选模式
                        imagePicker.setSelectLimit(1);
                        Intent intent = new Intent(EditUserInfoActivity.this, ImageGridActivity.class);
                        //打开相机
                        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                        // The camera branch and the album branch both use REQUEST_CODE_SELECT, so
                        // both return through the same path.
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1://从相册选择
                        imagePicker = ImagePicker.getInstance();
                        imagePicker.setSelectLimit(1);
                        intent = new Intent(EditUserInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, list);
    }

    /**
     * 使用SelectDialog类创建弹出的对话框
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        // A dialog is not shown once the activity is finishing, but it is still built and
        // returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 生日选择器
     */
    private void initBirthdayPicker() {

        //当前日期
        Calendar localDay = Calendar.getInstance();
        // This text is normally written by getTime in yyyy-MM-dd form, and it gives the picker its
        // initial date.
        String birthday = tvBirthday.getText().toString();
        // The initial date is parsed from whatever tvBirthday shows when the picker is built;
        // with no birthday yet it opens on today.
        if (!birthday.isEmpty()) {
            localDay.setTime(DateUtil.getDateString(birthday));
        }
        // 最多选择日期(现在)
        Calendar maxDate = Calendar.getInstance();
        // 起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this is 23 January 1920, the earliest date the
        // picker allows.
        startDate.set(1920, 0, 23);

        birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the chosen date in getTime's format, for example "1990-05-07", so the
                // next rebuild can parse it again.
                tvBirthday.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(localDay)
                .setRangDate(startDate, maxDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Builds the gender picker and configures the shared image picker once; the birthday picker is
     * built later, on tap.
     */
    private void initPickers(){
        initGenderPicker();
        initAvatarPicker();
    }

    private String getTime(Date date) {
        // A new formatter is created on each call, because SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private String getTimeLong(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
