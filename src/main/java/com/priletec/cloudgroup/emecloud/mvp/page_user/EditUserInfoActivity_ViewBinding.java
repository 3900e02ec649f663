/*
 * Connects EditUserInfoActivity's fields and click handler to its layout in ButterKnife's
 * generated style. The constructor looks up each view under the activity's decor view and assigns
 * the typed views to the activity fields. It routes all six clickable views to the activity's
 * onClick through debounced listeners. unbind undoes this, clearing the fields and listeners, and
 * may run only once.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.app.view.TitleView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.priletec.cloudgroup.emecloud.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private EditUserInfoActivity target;

    /**
     * These references are kept so that unbind can detach the listeners it attached.
     */
    private View viewShareLocation;
    private View viewReceiveResponse;
    private View viewAvatar;
    private View viewNickname;
    private View viewGender;
    private View viewBirthday;
    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // Uses the window's decor view as the search root, so all ids are looked up in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // has a different type.
        target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TitleView.class);
        target.qivUserAvatar = Utils.findRequiredViewAsType(source, R.id.qiv_user_avatar, "field 'qivUserAvatar'", QMUIRadiusImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        View view;
        // The two switches are both fields and click targets, so they are looked up once and then
        // cast with castView.
        view = Utils.findRequiredView(source, R.id.sb_receive_response, "field 'sbReceiveResponse' and method 'onClick'");
        target.sbReceiveResponse = Utils.castView(view, R.id.sb_receive_response, "field 'sbReceiveResponse'", EaseSwitchButton.class);
        viewReceiveResponse = view;
        // The debouncing listener ignores further clicks on any bound view until the current click
        // has been handled, which prevents double launches of pickers or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_share_location, "field 'sbShareLocation' and method 'onClick'");
        target.sbShareLocation = Utils.castView(view, R.id.sb_share_location, "field 'sbShareLocation'", EaseSwitchButton.class);
        viewShareLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rows serve only as click targets and have no activity field, so they are stored only
        // here.
        viewBirthday = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
        viewBirthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewGender = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
        viewGender.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewNickname = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        viewNickname.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewAvatar = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
        viewAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserInfoActivity target = this.target;
        // A second unbind call throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity release its views once the binding is undone.
        target.ttvTitle = null;
        target.qivUserAvatar = null;
        target.tvNickname = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.sbReceiveResponse = null;
        target.sbShareLocation = null;

        // Each listener holds a reference to the activity, so it is detached before the view
        // reference is dropped.
        viewShareLocation.setOnClickListener(null);
        viewShareLocation = null;
        viewReceiveResponse.setOnClickListener(null);
        viewReceiveResponse = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
    }
}
