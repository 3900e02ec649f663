/*
 * Binds TeamManagementActivity's annotated view fields and its click handler. Each view is found
 * by id under a root view, checked against the field's type and assigned to the activity's public
 * fields. Six clickable views get listeners that forward to target.onClick, and each of those
 * views is kept in a field so unbind can detach its listener. unbind clears every field and
 * listener, and a second call fails.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_team.team_management.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.priletec.cloudgroup.emecloud.R;

public class TeamManagementActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    private TeamManagementActivity target;

    /**
     * The six view fields keep the click targets so that unbind can remove their listeners after
     * the activity's fields are nulled.
     */
    private View view2131297017;
    private View view2131297356;
    private View view2131297281;
    private View view2131296805;
    private View view2131297027;
    private View view2131296829;

    @UiThread
    public TeamManagementActivity_ViewBinding(TeamManagementActivity target) {
        // Uses the window's decor view as the root, so the id lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamManagementActivity_ViewBinding(final TeamManagementActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the id is missing or the view is not a
        // RecyclerView, so a layout change shows up at bind time rather than as a null later.
        target.rvTeamMemberManagement = Utils.findRequiredViewAsType(source, R.id.rv_team_member_management, "field 'rvTeamMemberManagement'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_load_more_member, "field 'tvLoadMore' and method 'onClick'");
        target.tvLoadMore = Utils.castView(view, R.id.tv_load_more_member, "field 'tvLoadMore'", TextView.class);
        view2131297356 = view;
        // Debounces repeated taps before calling onClick, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_complain, "field 'rlComplain' and method 'onClick'");
        target.rlComplain = Utils.castView(view, R.id.rl_complain, "field 'rlComplain'", RelativeLayout.class);
        view2131297027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The applicant badge and the mute switch have no click binding here; the switch gets its
        // listener in the activity's init.
        target.tvApplicantsCount = Utils.findRequiredViewAsType(source, R.id.tv_applicants_count, "field 'tvApplicantsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_records, "field 'tvClearRecords' and method 'onClick'");
        target.tvClearRecords = Utils.castView(view, R.id.tv_clear_records, "field 'tvClearRecords'", TextView.class);
        view2131297281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sbNoDisturbance = Utils.findRequiredViewAsType(source, R.id.sb_no_disturbance, "field 'sbNoDisturbance'", EaseSwitchButton.class);
        view = Utils.findRequiredView(source, R.id.rl_apply_for_team, "field 'rlApply' and method 'onClick'");
        target.rlApply = Utils.castView(view, R.id.rl_apply_for_team, "field 'rlApply'", RelativeLayout.class);
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_quit_team, "field 'llQuitTeam' and method 'onClick'");
        target.llQuitTeam = Utils.castView(view, R.id.ll_quit_team, "field 'llQuitTeam'", LinearLayout.class);
        view2131296829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_disband_team, "field 'llDisbandTeam' and method 'onClick'");
        target.llDisbandTeam = Utils.castView(view, R.id.ll_disband_team, "field 'llDisbandTeam'", LinearLayout.class);
        view2131296805 = view;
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
        TeamManagementActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a second call hits the guard above.
        this.target = null;

        target.rvTeamMemberManagement = null;
        target.tvLoadMore = null;
        target.rlComplain = null;
        target.tvApplicantsCount = null;
        target.tvClearRecords = null;
        target.sbNoDisturbance = null;
        target.rlApply = null;
        target.llQuitTeam = null;
        target.llDisbandTeam = null;

        // Removing the listeners drops the anonymous listeners that capture target, so the views
        // no longer reach the activity.
        view2131297356.setOnClickListener(null);
        view2131297356 = null;
        view2131297027.setOnClickListener(null);
        view2131297027 = null;
        view2131297281.setOnClickListener(null);
        view2131297281 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131296829.setOnClickListener(null);
        view2131296829 = null;
        view2131296805.setOnClickListener(null);
        view2131296805 = null;
    }
}
