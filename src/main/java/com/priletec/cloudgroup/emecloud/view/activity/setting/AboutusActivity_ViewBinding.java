/*
 * Links AboutusActivity's privacy-policy field and click handler to the view hierarchy, and unbind
 * removes that link. The two-argument constructor finds the view, casts it to TextView, stores it
 * on the target and forwards debounced clicks to target.onClick. unbind clears the field and the
 * listener, and can run only once.
 */
package com.priletec.cloudgroup.emecloud.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class AboutusActivity_ViewBinding implements Unbinder {
  private AboutusActivity target;

  private View tvPrivacyPolicyView;

  @UiThread
  public AboutusActivity_ViewBinding(AboutusActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutusActivity_ViewBinding(final AboutusActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is thrown when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    // Kept so that unbind can remove the listener from this same view.
    tvPrivacyPolicyView = view;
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
    AboutusActivity target = this.target;
    // The first call nulls target, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivacyPolicy = null;

    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
