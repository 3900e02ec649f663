/*
 * Binds the rules screen's three TextViews by id from a source view into the activity's fields,
 * and clears them again on unbind. findRequiredViewAsType fails at bind time if a view is missing
 * or has another type.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.apply_volunteer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class ApplyVolunteerRulesActivity_ViewBinding implements Unbinder {
  private ApplyVolunteerRulesActivity target;

  @UiThread
  public ApplyVolunteerRulesActivity_ViewBinding(ApplyVolunteerRulesActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyVolunteerRulesActivity_ViewBinding(ApplyVolunteerRulesActivity target,
      View source) {
    this.target = target;

    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.tvRulesTitle = Utils.findRequiredViewAsType(source, R.id.tv_rules_title, "field 'tvRulesTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyVolunteerRulesActivity target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerify = null;
    target.tvRules = null;
    target.tvRulesTitle = null;
  }
}
