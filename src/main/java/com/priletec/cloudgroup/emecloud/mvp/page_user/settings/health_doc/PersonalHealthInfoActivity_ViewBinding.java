/*
 * Connects PersonalHealthInfoActivity's view fields to the views in its layout and releases them
 * again, following ButterKnife's Unbinder contract. The constructor looks up each id under a
 * source view and assigns the typed result straight into the activity's package-visible fields,
 * which is why those fields cannot be private. unbind clears every one of those references and can
 * run only once per instance.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.app.view.TitleView;
import com.priletec.cloudgroup.emecloud.R;

import org.angmarch.views.NiceSpinner;

public class PersonalHealthInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here marks the bindings as cleared.
   */
  private PersonalHealthInfoActivity target;

  @UiThread
  public PersonalHealthInfoActivity_ViewBinding(PersonalHealthInfoActivity target) {
    // The single-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHealthInfoActivity_ViewBinding(PersonalHealthInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source as the given type; otherwise it fails with
    // an error naming the field from the description string.
    target.clCreateInfo = Utils.findRequiredViewAsType(source, R.id.cl_create_info, "field 'clCreateInfo'", ConstraintLayout.class);
    target.tv_create_time_content = Utils.findRequiredViewAsType(source, R.id.tv_create_time_content, "field 'tv_create_time_content'", TextView.class);
    target.tv_digital_health_card_number = Utils.findRequiredViewAsType(source, R.id.tv_digital_health_card_number, "field 'tv_digital_health_card_number'", TextView.class);
    target.llPersonalHealthInfo = Utils.findRequiredViewAsType(source, R.id.ll_personal_info_sheet, "field 'llPersonalHealthInfo'", LinearLayout.class);
    target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TitleView.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create_health_info, "field 'btnCreate'", Button.class);
    target.nspGender = Utils.findRequiredViewAsType(source, R.id.nsp_gender, "field 'nspGender'", NiceSpinner.class);
    target.nspBloodType = Utils.findRequiredViewAsType(source, R.id.nsp_blood_type, "field 'nspBloodType'", NiceSpinner.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.et_eme_contact = Utils.findRequiredViewAsType(source, R.id.et_eme_contact, "field 'et_eme_contact'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.et_eme_address = Utils.findRequiredViewAsType(source, R.id.et_eme_address, "field 'et_eme_address'", EditText.class);
    target.nspRelation = Utils.findRequiredViewAsType(source, R.id.nsp_relation, "field 'nspRelation'", NiceSpinner.class);
    target.et_regular_medication = Utils.findRequiredViewAsType(source, R.id.et_regular_medication, "field 'et_regular_medication'", EditText.class);
    target.et_chronic_disease = Utils.findRequiredViewAsType(source, R.id.et_chronic_disease, "field 'et_chronic_disease'", EditText.class);
    target.et_history_of_allergy = Utils.findRequiredViewAsType(source, R.id.et_history_of_allergy, "field 'et_history_of_allergy'", EditText.class);
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHealthInfoActivity target = this.target;
    // A second call throws, which guards against clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so later calls hit the check
    // above.
    this.target = null;

    // Clearing every view field drops the activity's references to the views; any later use of
    // them, for example in collectInfo, would hit null.
    target.clCreateInfo = null;
    target.tv_create_time_content = null;
    target.tv_digital_health_card_number = null;
    target.llPersonalHealthInfo = null;
    target.ttvTitle = null;
    target.btnCreate = null;
    target.nspGender = null;
    target.nspBloodType = null;
    target.et_age = null;
    target.et_name = null;
    target.et_height = null;
    target.et_phone = null;
    target.et_weight = null;
    target.et_eme_contact = null;
    target.et_contact_phone = null;
    target.et_eme_address = null;
    target.nspRelation = null;
    target.et_regular_medication = null;
    target.et_chronic_disease = null;
    target.et_history_of_allergy = null;
    target.et_other = null;
  }
}
