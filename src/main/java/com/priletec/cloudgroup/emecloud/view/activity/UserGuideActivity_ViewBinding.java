/*
 * Routes clicks on UserGuideActivity's button_backward to its onClick through a
 * DebouncingOnClickListener. The view is looked up in the decor view when only the activity is
 * given. unbind removes the listener and clears target, and a second unbind throws
 * IllegalStateException.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  private View view7f0900b4;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    // The back button is kept in a field so that unbind can remove its listener later.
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
    UserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are not touched here, because this binding sets only a click listener.
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
