/*
 * Profile tab that shows the signed-in user's avatar, display name and verification level, and
 * routes six entries to their pages. Views are looked up once in init. onResume reads the cached
 * user from App and refreshes them each time the tab resumes. onClick maps each registered view id
 * to the activity it starts.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_user.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.app.base.BaseFragment;
import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.mvp.bean.greendao.PriletecUser;
import com.priletec.cloudgroup.emecloud.mvp.page_user.EditUserInfoActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.EMEKnowledgeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.knowledge.ebook.MyEbookListActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.SettingsCenterActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.health_doc.PersonalHealthInfoActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.MessageCenterActivity;

import lib.GlideApp;

/**
 * 个人中心(底部第四个标签): 头像、昵称与志愿者状态, 以及进入个人资料、设置等页面的入口
 */
public class MainUserCenterFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvVolunteerState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_user_center;
    }

    @Override
    protected void init() {
        ivAvatar = contentView.findViewById(R.id.iv_avatar);
        tvName = contentView.findViewById(R.id.tv_name);
        tvVolunteerState = contentView.findViewById(R.id.tv_volunteer_state);
        // Each of these six views shares this listener, so a new entry needs both a registration
        // here and a case in onClick.
        contentView.findViewById(R.id.ll_user_info).setOnClickListener(this);
        contentView.findViewById(R.id.tv_settings).setOnClickListener(this);
        contentView.findViewById(R.id.tv_health_doc).setOnClickListener(this);
        contentView.findViewById(R.id.tv_message_center).setOnClickListener(this);
        contentView.findViewById(R.id.tv_my_ebooks).setOnClickListener(this);
        contentView.findViewById(R.id.tv_knowledge).setOnClickListener(this);
    }

    /**
     * 从资料、设置等页面回来时显示最新的用户信息
     */
    @Override
    public void onResume() {
        super.onResume();
        PriletecUser.UserInfo info = App.getPriletecUser();
        // With no cached user, the views keep whatever they showed before, which on first display
        // is the layout's defaults.
        if (info == null || info.getUser() == null) return;
        PriletecUser user = info.getUser();
        // An empty or null user name falls back to the phone number.
        tvName.setText(TextUtils.isEmpty(user.getUserName()) ? user.getUserPhone() : user.getUserName());
        // 0 未认证, 1 已实名, 2 志愿者
        Integer sign = user.getVolunteerSign();
        // Null or 0 shows 未认证, 1 shows 已实名, and any other value, for example 2 or 3, shows 志愿者.
        tvVolunteerState.setText(sign == null || sign == 0 ? "未认证" : sign == 1 ? "已实名" : "志愿者");
        // Loading is tied to this fragment's lifecycle, and a failed load shows the default
        // avatar.
        GlideApp.with(this).load(user.getUserPic()).error(R.drawable.ease_default_avatar).into(ivAvatar);
    }

    @Override
    public void onClick(View v) {
        // An id without a case here does nothing.
        switch (v.getId()) {
            case R.id.ll_user_info:
                startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                break;
            case R.id.tv_settings:
                startActivity(new Intent(getActivity(), SettingsCenterActivity.class));
                break;
            case R.id.tv_health_doc:
                startActivity(new Intent(getActivity(), PersonalHealthInfoActivity.class));
                break;
            case R.id.tv_message_center:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.tv_my_ebooks:
                startActivity(new Intent(getActivity(), MyEbookListActivity.class));
                break;
            case R.id.tv_knowledge:
                startActivity(new Intent(getActivity(), EMEKnowledgeActivity.class));
                break;
        }
    }
}
