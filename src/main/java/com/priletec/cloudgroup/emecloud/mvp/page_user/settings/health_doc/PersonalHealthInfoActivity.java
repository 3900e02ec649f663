/*
 * Shows a personal health record form that the presenter fills, locks or unlocks, and reads back
 * for create or update submissions. After init binds the views, the title's right action and the
 * submit button drive the flow. The button's current label picks create or edit mode, saripaar
 * validation runs over the annotated fields, and extraParamCheck adds a cross-field rule; only
 * then does the presenter submit. The presenter reads the form through collectInfo and pushes
 * stored data in through setDocInfo, while setEditable, showDoc, showBottomInfoBar,
 * showSubmitButton and changeRightButton switch the screen between viewing, creating and editing.
 * docMode carries the chosen mode from the click handler to the validation callback.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.app.view.TitleView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.base.MVPBaseActivity;
import com.priletec.cloudgroup.emecloud.mvp.bean.HealthDocBean;
import com.priletec.cloudgroup.emecloud.utils.ValidatorUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import utils.StringUtils;

/**
 * 个人健康档案界面
 */

public class PersonalHealthInfoActivity extends MVPBaseActivity<HealthDocPresenter>
        implements HealthDocContract.View{

    /**
     * Sheet holding the whole form; it is hidden when setDocInfo gets no record, and shown by
     * showDoc, setDocInfo or the title's initial right action.
     */
    @BindView(R.id.ll_personal_info_sheet) LinearLayout llPersonalHealthInfo;
    @BindView(R.id.ttv_title) TitleView ttvTitle;
    @BindView(R.id.btn_create_health_info) Button btnCreate;
    /**
     * Bottom bar with the creation time and card number; setDocInfo shows it only when at least
     * one of the two is non-empty.
     */
    @BindView(R.id.cl_create_info) ConstraintLayout clCreateInfo;
    /**
     * The selected index of this spinner is stored as the sex value, so the item order in the
     * spinner defines the saved codes.
     */
    @BindView(R.id.nsp_gender) NiceSpinner nspGender;
    @BindView(R.id.nsp_blood_type) NiceSpinner nspBloodType;
    //姓名 年龄 体重 身高 手机号
    //紧急联系人 紧急联系人电话 住处地址 与持卡人关系
    //平时服用的特殊药物 慢性持续病 过敏史 其他
    @BindView(R.id.et_name) @NotEmpty(message = "请填写姓名", trim = true) EditText et_name;
    /**
     * Age must be digits with no leading zero that fit one of the alternatives; for example "45"
     * fits [1-9][0-9]? and "045" fits none.
     */
    @BindView(R.id.et_age) @Pattern(message = "请输入正确的年龄",
            regex = "^(?:[1-9][0-9]?|1[01][0-9]|" + "150)$") EditText et_age;
    /**
     * Weight takes one to three digits with no leading zero and a hundreds digit of 1 to 6; height
     * at the next field uses the same shape with the hundreds digit capped at 3.
     */
    @BindView(R.id.et_weight) @Pattern(message = "请输入正确的体重",
            regex = "[1-9]|[1-9][0-9]|[1-6][0-9][0-9]") EditText et_weight;
    @BindView(R.id.et_height) @Pattern(message = "请输入正确的身高",
            regex = "[1-9]|[1-9][0-9]|[1-3][0-9][0-9]") EditText et_height;
    /**
     * A phone number is a 1 followed by ten digits, eleven in all, e.g. 13812345678; the contact
     * phone uses the same rule.
     */
    @BindView(R.id.et_phone) @Pattern(message = "请输入正确的手机号码",
            regex = "[1]\\d{10}") EditText et_phone;
    /**
     * Read-only fields that setDocInfo fills from the record's creation time and card number.
     */
    @BindView(R.id.tv_create_time_content) TextView tv_create_time_content;
    @BindView(R.id.tv_digital_health_card_number) TextView tv_digital_health_card_number;
    @BindView(R.id.et_eme_contact) @NotEmpty(message = "请填写紧急联系人", trim = true) EditText et_eme_contact;
    @BindView(R.id.et_contact_phone) @Pattern(message = "请输入正确的联系人手机号码",
            regex = "[1]\\d{10}") EditText et_contact_phone;
    @BindView(R.id.et_eme_address) EditText et_eme_address;
    /**
     * The relation spinner's placeholder "请选择" is saved as an empty string by collectInfo.
     */
    @BindView(R.id.nsp_relation) NiceSpinner nspRelation;//eme_contact spinner
    @BindView(R.id.et_regular_medication) EditText et_regular_medication;
    @BindView(R.id.et_chronic_disease) EditText et_chronic_disease;
    @BindView(R.id.et_history_of_allergy) EditText et_history_of_allergy;
    @BindView(R.id.et_other) EditText et_other;

    /**
     * These modes decide which presenter submit call runs once validation has passed.
     */
    private static final int MODE_CREATE = 1;
    private static final int MODE_EDIT = 2;

    /**
     * Set by the click handler just before validate() and read in onValidationSucceeded; it
     * defaults to create.
     */
    private int docMode = MODE_CREATE;

    /**
     * Created in initView, so registerListener must run after initView or setValidationListener
     * would be called on null.
     */
    private Validator validator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_health_info;
    }

    /**
     * The order matters: initView binds the views and creates the validator, and registerListener
     * uses both.
     */
    @Override
    protected void init() {
        initView();
        registerListener();
    }

    private void registerListener() {
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode comes from the button's visible label, which the presenter sets through
                // showSubmitButton; with any other label a click does nothing.
                if ("创建".equals(btnCreate.getText().toString())) {
                    docMode = MODE_CREATE;
                    //create doc
                    validator.validate();
                } else if ("更新".equals(btnCreate.getText().toString())) {
                    docMode = MODE_EDIT;
                    validator.validate();
                    //edit doc
                }
            }
        });

        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // The annotation rules have passed, but the cross-field check can still block
                // submission.
                if (!extraParamCheck()) {
                    return;
                }
                switch (docMode) {
                    case MODE_CREATE:
                        mPresenter.submitCreateDoc();
                        break;

                    case MODE_EDIT:
                        mPresenter.submitEditDoc();
                        break;

                    default:
                        break;
                }


            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                // Failures go to ValidatorUtil to be reported, and nothing is submitted.
                ValidatorUtil.normalFailedValidation(errors, PersonalHealthInfoActivity.this);

            }
        });
    }

    /**
     * Compares the user's phone and the emergency contact phone as exact text, after both have
     * passed the phone pattern; if both are "13812345678", a toast appears and the method returns
     * false.
     */
    private boolean extraParamCheck () {
        if (et_contact_phone.getText().toString().equals(et_phone.getText().toString())) {
            toast("联系电话不能与急救联系人电话相同");
            return false;
        }

        return true;
    }

    @Override
    protected HealthDocPresenter createPresenter() {
        return new HealthDocPresenter(this, this);
    }

    protected void initView() {
        // Binds every @BindView field through ButterKnife; this must happen before initTitle
        // touches ttvTitle.
        ButterKnife.bind(this);
        initTitle();

        clCreateInfo = findViewById(R.id.cl_create_info);

        // The validator scans this activity's annotated fields: name, age, weight, height, phone,
        // contact and contact phone.
        validator = new Validator(this);
    }

    private void initTitle() {
        ttvTitle.setTitle(getResources().getString(R.string.personal_health_doc));
        // This first right action only reveals the form and the button; changeRightButton replaces
        // the listener once the presenter picks a mode.
        ttvTitle.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClick() {
                llPersonalHealthInfo.setVisibility(View.VISIBLE);
                btnCreate.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setEditable(boolean editable) {
        //遍历所有属性，获取editText和niceSpinner开关
        Field[] fields = PersonalHealthInfoActivity.class.getDeclaredFields();
        // Walks every field declared on this class by reflection and toggles each one that holds
        // an EditText or NiceSpinner, so a new input field is covered without changes here; fields
        // of other types or null values fail the instanceof check and are skipped.
        for (int i = 0, length = fields.length; i < length; i ++) {
            Field field = fields[i];
            try {
                Object o = field.get(this);
                if (o instanceof EditText || o instanceof NiceSpinner) {
                    View v = (View) o;
                    // Only an EditText has focus-in-touch-mode, which controls whether a touch
                    // gives it focus.
                    if (v instanceof EditText) {
                        ((EditText) v).setFocusableInTouchMode(editable);
                    }
                    v.setEnabled(editable);
                    v.setFocusable(editable);
                    v.setClickable(editable);
                }
            } catch (IllegalAccessException e) {
                // An access failure on one field is printed, and the loop moves on to the next
                // field.
                e.printStackTrace();
            }
        }

    }

    @Override
    public HealthDocBean collectInfo() {
        HealthDocBean healthDocBean = new HealthDocBean();
        // The numeric user id becomes a string through concatenation; this needs a logged-in user
        // object.
        healthDocBean.setUserId(App.getPriletecUser().getUser().getId() + "");
        healthDocBean.setName(et_name.getText().toString());
        healthDocBean.setAge(et_age.getText().toString());
        healthDocBean.setHeight(et_height.getText().toString());
        healthDocBean.setWeight(et_weight.getText().toString());
        healthDocBean.setPhone(et_phone.getText().toString());
        healthDocBean.setEmergencyContact(et_eme_contact.getText().toString());
        healthDocBean.setContactTelephone(et_contact_phone.getText().toString());
        healthDocBean.setAddress(et_eme_address.getText().toString());
        healthDocBean.setCommonMedicines(et_regular_medication.getText().toString());
        healthDocBean.setChronicDisease(et_chronic_disease.getText().toString());
        healthDocBean.setAllergicHistory(et_history_of_allergy.getText().toString());
        healthDocBean.setOther(et_other.getText().toString());

        // When the placeholder "请选择" is still selected, an empty string is stored instead of the
        // placeholder text.
        String bloodType = (String) nspBloodType.getSelectedItem();

        if ("请选择".equals(bloodType)) {
            healthDocBean.setBloodType("");
        } else {
            healthDocBean.setBloodType(bloodType);
        }

        String relation = (String) nspRelation.getSelectedItem();
        if ("请选择".equals(relation)) {
            healthDocBean.setEmeRelationship("");
        } else {
            healthDocBean.setEmeRelationship(relation);
        }

        // Sex is sent as the selected index in text form, e.g. the third item gives "2";
        // setDocInfo parses it back into an index.
        healthDocBean.setSex(nspGender.getSelectedIndex() + "");

        return healthDocBean;
    }

    @Override
    public void setDocInfo(HealthDocBean healthDocBean) {
        // The bar is hidden first and shown again below only if a creation time or card number is
        // present.
        clCreateInfo.setVisibility(View.GONE);
        // A null record means there is no document: the form is hidden and the fields are left
        // untouched.
        if (healthDocBean == null) {
            llPersonalHealthInfo.setVisibility(View.GONE);
            return;
        } else {
            llPersonalHealthInfo.setVisibility(View.VISIBLE);
        }
        et_name.setText(healthDocBean.getName());
        et_age.setText(healthDocBean.getAge());
        et_height.setText(healthDocBean.getHeight());
        et_weight.setText(healthDocBean.getWeight());
        et_phone.setText(healthDocBean.getPhone());
        et_eme_contact.setText(healthDocBean.getEmergencyContact());
        et_contact_phone.setText(healthDocBean.getContactTelephone());
        et_eme_address.setText(healthDocBean.getAddress());
        et_regular_medication.setText(healthDocBean.getCommonMedicines());
        et_chronic_disease.setText(healthDocBean.getChronicDisease());
        et_history_of_allergy.setText(healthDocBean.getAllergicHistory());
        et_other.setText(healthDocBean.getOther());
        String bloodType = healthDocBean.getBloodType();
        String[] bdTypes = getResources().getStringArray(R.array.boold_type_list);
        // Index 0 is the fallback; the loop has no break, so the last matching entry wins, and a
        // null or unknown blood type keeps index 0.
        nspBloodType.setSelectedIndex(0);
        for (int i = 0; i < bdTypes.length; i ++) {
            if (bdTypes[i].equals(bloodType)) {
                nspBloodType.setSelectedIndex(i);
            }
        }

        String emerRela = healthDocBean.getEmeRelationship();
        String[] emerRelas = getResources().getStringArray(R.array.eme_contact_relation_list);
        nspRelation.setSelectedIndex(0);
        for (int i = 0; i < emerRelas.length; i ++) {
            if (emerRelas[i].equals(emerRela)) {
                nspRelation.setSelectedIndex(i);
            }
        }

        // A null or non-numeric sex makes the parse throw, which is swallowed and leaves the first
        // item; "1" selects the second item.
        nspGender.setSelectedIndex(0);
        try {
            int sexIndex = Integer.parseInt(healthDocBean.getSex());
            nspGender.setSelectedIndex(sexIndex);
        } catch (Exception e) {

        }

        // Either value alone makes the bar visible; an empty value clears its text so nothing from
        // an earlier record stays on screen.
        if (!StringUtils.isEmpty(healthDocBean.getCreateTime())) {
            clCreateInfo.setVisibility(View.VISIBLE);
            tv_create_time_content.setText(healthDocBean.getCreateTime());
        } else {
            tv_create_time_content.setText("");
        }
        if (!StringUtils.isEmpty(healthDocBean.getCardNumber())) {
            clCreateInfo.setVisibility(View.VISIBLE);
            tv_digital_health_card_number.setText(healthDocBean.getCardNumber());
        } else {
            tv_digital_health_card_number.setText("");
        }
    }

    @Override
    public void showSubmitButton(String text) {
        btnCreate.setVisibility(View.VISIBLE);
        // This label is what the click handler compares, so the presenter must pass "创建" or "更新"
        // for a click to submit.
        btnCreate.setText(text);
    }

    @Override
    public void hideSubmitButton() {
        btnCreate.setVisibility(View.GONE);
    }

    @Override
    public void changeRightButton(int mode) {
        // Mode 1 shows the plus icon and calls createDoc, mode 2 shows the edit icon and calls
        // editDoc, and mode 3 hides the right image; case 3 runs into default, which only breaks,
        // and any other value changes nothing.
        switch (mode) {
            case 1:
                ttvTitle.setRightImageViewResouse(R.drawable.plus_mark_create_team);
                ttvTitle.setOnRightClickListener(() -> {
                    //init doc
                    mPresenter.createDoc();
                });
                break;
            case 2:
                ttvTitle.setRightImageViewResouse(R.drawable.health_info_edit);
                ttvTitle.setOnRightClickListener(() -> {
                    //edit doc
                    mPresenter.editDoc();
                });
                break;
            case 3:
                ttvTitle.setRightImageViewResouse(R.drawable.health_info_edit, View.GONE);
            default:
                break;
        }
    }

    @Override
    public void showBottomInfoBar(boolean isShow, HealthDocBean bean) {
        // Only the visibility of the bar is changed here; the bean's contents are not shown.
        if (isShow) {
            clCreateInfo.setVisibility(View.VISIBLE);
        } else {
            clCreateInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDoc(boolean isShow) {
        if (isShow) {
            llPersonalHealthInfo.setVisibility(View.VISIBLE);
        } else {
            llPersonalHealthInfo.setVisibility(View.GONE);
        }
    }
}
