/*
 * Fills MyEbookListActivity's four view fields from a root view and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as that root. Each lookup goes through
 * findRequiredViewAsType, which fails with the field's description if the id is missing or its
 * view has another type.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.easeui.app.view.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;

public class MyEbookListActivity_ViewBinding implements Unbinder {
  private MyEbookListActivity target;

  @UiThread
  public MyEbookListActivity_ViewBinding(MyEbookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEbookListActivity_ViewBinding(MyEbookListActivity target, View source) {
    this.target = target;

    target.rvEbookList = Utils.findRequiredViewAsType(source, R.id.rv_ebook_list, "field 'rvEbookList'", RecyclerView.class);
    target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TitleView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'ivNoContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEbookListActivity target = this.target;
    // Only one unbind is allowed. The first call nulls target, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEbookList = null;
    target.ttvTitle = null;
    target.smartRefreshLayout = null;
    target.ivNoContent = null;
  }
}
