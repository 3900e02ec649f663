/*
 * Wires up BindWeChatStepOneActivity's views and click handling. The constructor looks up et_phone
 * and tv_bind_phone_next in the given root and stores them in the activity's fields. Clicks on the
 * next button go through a debouncing listener to the activity's onClick. unbind undoes all of
 * this and may run only once.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.settings.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class BindWeChatStepOneActivity_ViewBinding implements Unbinder {
  private BindWeChatStepOneActivity target;

  private View nextView;

  @UiThread
  public BindWeChatStepOneActivity_ViewBinding(BindWeChatStepOneActivity target) {
    // Uses the window's decor view as the root, so the views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWeChatStepOneActivity_ViewBinding(final BindWeChatStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_bind_phone_next, "field 'tvNext'", TextView.class);
    nextView = view;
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
    BindWeChatStepOneActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvNext = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
