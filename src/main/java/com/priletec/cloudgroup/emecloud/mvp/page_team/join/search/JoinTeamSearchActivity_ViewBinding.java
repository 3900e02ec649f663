/*
 * Connects JoinTeamSearchActivity's annotated fields to views in its layout and routes clicks on
 * the cancel text to onClick; unbind undoes all of it. Every lookup is a required one, so a
 * missing id makes construction fail with a message that names the field.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.join.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.priletec.cloudgroup.emecloud.R;

public class JoinTeamSearchActivity_ViewBinding implements Unbinder {
  private JoinTeamSearchActivity target;

  private View tvCancelView;

  @UiThread
  public JoinTeamSearchActivity_ViewBinding(JoinTeamSearchActivity target) {
    // The activity form looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinTeamSearchActivity_ViewBinding(final JoinTeamSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Kept so unbind can remove the click listener later.
    tvCancelView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clActiveTeam = Utils.findRequiredViewAsType(source, R.id.cl_active_team, "field 'clActiveTeam'", ConstraintLayout.class);
    target.tgActiveTeam = Utils.findRequiredViewAsType(source, R.id.tg_active_team, "field 'tgActiveTeam'", TagContainerLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTeamSearchActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.tvCancel = null;
    target.clActiveTeam = null;
    target.tgActiveTeam = null;
    target.rvSearchResult = null;
    target.srl = null;

    // Removing the listener drops the click handler's reference to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
