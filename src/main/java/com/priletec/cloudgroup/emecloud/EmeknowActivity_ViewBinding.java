/*
 * Attaches debounced click listeners for the back and collect views, both calling
 * EmeknowActivity.onClick; no fields are bound. unbind clears the target first, so a second call
 * throws IllegalStateException, then removes both listeners.
 */
package com.priletec.cloudgroup.emecloud;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmeknowActivity_ViewBinding implements Unbinder {
  private EmeknowActivity target;

  private View buttonBackwardView;

  private View emeKnowCollectView;

  @UiThread
  public EmeknowActivity_ViewBinding(EmeknowActivity target) {
    // Uses the decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmeknowActivity_ViewBinding(final EmeknowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    buttonBackwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eme_know_collect, "method 'onClick'");
    emeKnowCollectView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonBackwardView.setOnClickListener(null);
    buttonBackwardView = null;
    emeKnowCollectView.setOnClickListener(null);
    emeKnowCollectView = null;
  }
}
