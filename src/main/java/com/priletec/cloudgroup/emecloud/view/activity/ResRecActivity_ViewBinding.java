/*
 * Finds ResRecActivity's back button and sends its clicks, with repeat taps filtered out, to the
 * activity's onClick. unbind removes the listener and releases both references.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

/**
 * 响应最近Acticity
 */
public class ResRecActivity_ViewBinding implements Unbinder {
  private ResRecActivity target;

  /**
   * Kept so unbind can remove the listener from button_backward.
   */
  private View view7f0900b4;

  @UiThread
  public ResRecActivity_ViewBinding(ResRecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResRecActivity_ViewBinding(final ResRecActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks button_backward.
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    view7f0900b4 = view;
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
    // Calling unbind a second time throws, because the target reference is already gone.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
