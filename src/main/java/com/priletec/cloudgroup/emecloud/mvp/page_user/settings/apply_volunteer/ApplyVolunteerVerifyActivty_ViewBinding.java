/*
 * ButterKnife binder for the verification screen. The constructor finds seven views by id in the
 * source view, assigns them to the activity's fields, and gives both card images and the submit
 * button click listeners that forward to the activity's onClick. unbind reverses both steps,
 * nulling the fields and detaching the three listeners.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class ApplyVolunteerVerifyActivty_ViewBinding implements Unbinder {
  private ApplyVolunteerVerifyActivty target;

  /**
   * These are kept so that unbind can remove the listeners from the same views after the
   * activity's fields have been cleared.
   */
  private View frontIdCardClick;
  private View backIdCardClick;
  private View submitClick;

  @UiThread
  public ApplyVolunteerVerifyActivty_ViewBinding(ApplyVolunteerVerifyActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyVolunteerVerifyActivty_ViewBinding(final ApplyVolunteerVerifyActivty target,
      View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The view is held in a local first because it serves both as the field value and as the
    // target of the click listener.
    view = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdcardFront' and method 'onClick'");
    target.ivIdcardFront = Utils.castView(view, R.id.iv_id_card_front, "field 'ivIdcardFront'", ImageView.class);
    frontIdCardClick = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open two picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdcardBack' and method 'onClick'");
    target.ivIdcardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdcardBack'", ImageView.class);
    backIdCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three get no click listener. Their declared type is TextView, so an EditText in the
    // layout also passes the type check.
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etCardNum'", TextView.class);
    target.etExpireDate = Utils.findRequiredViewAsType(source, R.id.et_id_card_available_date, "field 'etExpireDate'", TextView.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_id_card_name, "field 'etCardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyVolunteerVerifyActivty target = this.target;
    // Once target has been set to null, any further unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.ivIdcardFront = null;
    target.ivIdcardBack = null;
    target.etCardNum = null;
    target.etExpireDate = null;
    target.etCardName = null;
    target.tvSubmit = null;

    // Listeners are detached after the fields are nulled, using the saved views because the
    // activity no longer holds them.
    frontIdCardClick.setOnClickListener(null);
    frontIdCardClick = null;
    backIdCardClick.setOnClickListener(null);
    backIdCardClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
  }
}
