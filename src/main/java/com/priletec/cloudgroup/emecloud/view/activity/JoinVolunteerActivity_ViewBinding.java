/*
 * Connects JoinVolunteerActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each required view by id and assigns it to the activity. It then routes all
 * three buttons through debounced listeners to the activity's onClick. unbind reverses this by
 * nulling the fields and detaching the listeners, and a second call throws.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class JoinVolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so a repeat call can be detected.
   */
  private JoinVolunteerActivity target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View identifyButton;

  private View backwardButton;

  private View joinProfessionalButton;

  @UiThread
  public JoinVolunteerActivity_ViewBinding(JoinVolunteerActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's hierarchy are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinVolunteerActivity_ViewBinding(final JoinVolunteerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the quoted text names the field
    // in that error.
    target.etrealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etrealname'", EditText.class);
    target.etcardnum = Utils.findRequiredViewAsType(source, R.id.et_cardnum, "field 'etcardnum'", EditText.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etphone'", EditText.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_joinProfessional, "field 'mLinearLayout'", LinearLayout.class);
    target.identityLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'identityLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_indentifyim, "method 'onClick'");
    identifyButton = view;
    // The debouncing listener ignores clicks that arrive too quickly after one another, which
    // keeps a double tap from validating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_backward, "method 'onClick'");
    backwardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_joinProfessional, "method 'onClick'");
    joinProfessionalButton = view;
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
    JoinVolunteerActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etrealname = null;
    target.etcardnum = null;
    target.etphone = null;
    target.mLinearLayout = null;
    target.identityLinearLayout = null;

    // The listeners are detached so the views no longer reference the activity through these
    // callbacks.
    identifyButton.setOnClickListener(null);
    identifyButton = null;
    backwardButton.setOnClickListener(null);
    backwardButton = null;
    joinProfessionalButton.setOnClickListener(null);
    joinProfessionalButton = null;
  }
}
