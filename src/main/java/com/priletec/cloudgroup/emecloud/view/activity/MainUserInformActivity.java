/*
 * Shows the signed-in user's profile and links to the edit, home and message screens. onCreate
 * takes the user from App and fills the bound TextViews through refreshView. When the edit screen
 * returns RESULT_OK, the user is fetched again, merged with the session's user data, saved to the
 * database and redrawn.
 */
package com.priletec.cloudgroup.emecloud.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priletec.cloudgroup.emecloud.R;
import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.common.BaseActivity;
import com.priletec.cloudgroup.emecloud.model.dao.UserDao;
import com.priletec.cloudgroup.emecloud.model.pojo.User;
import com.priletec.cloudgroup.emecloud.mvp.page_home.home.MainHomeActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.EditUserInfoActivity;
import com.priletec.cloudgroup.emecloud.mvp.page_user.settings.message_center.MessageCenterActivity;
import com.priletec.cloudgroup.emecloud.utils.DateUtil;
import com.priletec.cloudgroup.emecloud.utils.DButils.MyDBManager;

/**
 * 个人信息展示
 */

public class MainUserInformActivity extends BaseActivity {

    /**
     * These five fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    @BindView(R.id.tv_name)
    TextView mnameTextView;
    @BindView(R.id.tv_brithday)
    TextView mbrithTextView;
    @BindView(R.id.tv_gende)
    TextView mgendeTextView;
    @BindView(R.id.tv_sig)
    TextView msingTextView;
    @BindView(R.id.tv_local)
    TextView mlocalTextView;
    private Button mButton;
    private UserDao userDao;
    private User user;

    /**
     * Only has to match between startActivityForResult and onActivityResult. Any other request
     * code is ignored there.
     */
    final int RequestCode_UserInform = 2201;
    private ImageView mImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initView();
        initData();
        // Runs after initView, so the binding's debouncing listener replaces the one initView sets
        // on bt_editor. refreshView has to follow it because it reads the bound fields.
        ButterKnife.bind(this);
        user = App.getLocalUser();
        refreshView();
    }

    private void refreshView() {
        // user from App.getLocalUser must be non-null here. Every getter result goes straight into a
        // TextView.
        mbrithTextView.setText(DateUtil.getStringDateOne(user.getUserBirth()));
        mnameTextView.setText(user.getUserName());
        // Gender "1" (or 男, as the edit screen saves it) shows 男 and any other value shows 女. A null
        // gender throws.
        mgendeTextView.setText(user.getUserGender().matches("1|男") ? "男" : "女");
        msingTextView.setText(user.getUserSignature());
        // String concatenation prints a null part as the word null. For example, province A, city
        // B and a null area show as A-B-null.
        mlocalTextView.setText(user.getProvince()+"-"+user.getCity()+"-"+user.getArea());


    }

    @Override
    protected void onResume() {
        // The profile is not reloaded here. It is only redrawn in onCreate and after a successful
        // edit.
        super.onResume();
    }

    @OnClick({R.id.bt_editor, R.id.button_backward, R.id.button_inform})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_editor:
                //跳转到个人信息修改页面
                startActivityForResult(new Intent(this, EditUserInfoActivity.class), RequestCode_UserInform);
                break;
            case R.id.button_backward:
               //点击返回
                Intent intent=new Intent(this, MainHomeActivity.class);
                // Back opens MainHomeActivity on its user tab (index 3) instead of finishing this
                // activity.
                intent.putExtra("Page",3);
                startActivity(intent);
                break;
            case R.id.button_inform:
                //点击信息图标
                Intent intent1=new Intent(this, MessageCenterActivity.class);
                startActivity(intent1);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled edit, or any other result code, leaves the shown profile untouched.
        if (requestCode == RequestCode_UserInform && resultCode == RESULT_OK) {
            // The edit screen saves into the session's user; the stored user takes its data over.
            user = App.getLocalUser();
            user.getDataFromPriletecUser(App.getPriletecUser());
            // Saving to the database makes the merged profile persist beyond the in-memory
            // session.
            MyDBManager.dBsaveSUserinfo(user);
            refreshView();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        mButton = (Button) findViewById(R.id.bt_editor);
        // ButterKnife.bind runs after this, so the listener set here is replaced for bt_editor.
        mButton.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {

    }


}
