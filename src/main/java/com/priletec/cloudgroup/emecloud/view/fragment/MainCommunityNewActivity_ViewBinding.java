/*
 * Generated ButterKnife binding for MainCommunityNewActivity. The constructor finds button_inform
 * in the source view, failing if it is absent, and routes its clicks through a debouncing listener
 * to target.onClick. unbind detaches that listener and drops both references.
 */
package com.priletec.cloudgroup.emecloud.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class MainCommunityNewActivity_ViewBinding implements Unbinder {
  private MainCommunityNewActivity target;

  private View buttonInform;

  @UiThread
  public MainCommunityNewActivity_ViewBinding(MainCommunityNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_inform, "method 'onClick'");
    buttonInform = view;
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
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonInform.setOnClickListener(null);
    buttonInform = null;
  }
}
