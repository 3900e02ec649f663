/*
 * Binds AddvolunteerActivity's three text views and submit button from a root view, and routes
 * button clicks to the activity's onClick through a debouncing listener. unbind nulls those fields
 * and removes the listener; it may run only once, and a second call throws IllegalStateException.
 */
package com.priletec.cloudgroup.emecloud;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddvolunteerActivity_ViewBinding implements Unbinder {
  private AddvolunteerActivity target;

  private View viewBtSubvol;

  @UiThread
  public AddvolunteerActivity_ViewBinding(AddvolunteerActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddvolunteerActivity_ViewBinding(final AddvolunteerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvrealName = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvrealName'", TextView.class);
    target.tvcardnum = Utils.findRequiredViewAsType(source, R.id.tv_cardnum, "field 'tvcardnum'", TextView.class);
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_subvol, "field 'btsubvol' and method 'onClick'");
    target.btsubvol = Utils.castView(view, R.id.bt_subvol, "field 'btsubvol'", Button.class);
    // Kept so unbind can detach the click listener.
    viewBtSubvol = view;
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
    // The target is copied to a local so the field can be cleared first, while the local is still
    // used to null the activity's views.
    AddvolunteerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvrealName = null;
    target.tvcardnum = null;
    target.tvphone = null;
    target.btsubvol = null;

    viewBtSubvol.setOnClickListener(null);
    viewBtSubvol = null;
  }
}
