/*
 * Binds the RecyclerView with id rv_complaint_category from the activity's view tree into the
 * activity's rvComplaintCategory field, and clears that field on unbind.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.complain;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletec.cloudgroup.emecloud.R;

public class ComplaintCategoryActivity_ViewBinding implements Unbinder {
  private ComplaintCategoryActivity target;

  @UiThread
  public ComplaintCategoryActivity_ViewBinding(ComplaintCategoryActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintCategoryActivity_ViewBinding(ComplaintCategoryActivity target, View source) {
    this.target = target;

    target.rvComplaintCategory = Utils.findRequiredViewAsType(source, R.id.rv_complaint_category, "field 'rvComplaintCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintCategoryActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComplaintCategory = null;
  }
}
