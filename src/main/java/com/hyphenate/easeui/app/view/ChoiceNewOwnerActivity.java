/*
 * Transfers a chat group's ownership to a member chosen from a list. init reads the group id and
 * the member list from the intent, keeps the members whose owner field is empty, and lists them. A
 * tap asks for confirmation, and then changeOwner calls the chat SDK off the main thread. On
 * success the screen closes with result code 4; on failure it stays open and shows the error.
 */
package com.hyphenate.easeui.app.view;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.app.bean.MenbersBean;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the group's members other than the owner (extras "groupId" and "menbers"). After a
 * confirmed choice the chat group's ownership goes to that member and the screen returns result 4.
 */
public class ChoiceNewOwnerActivity extends BaseActivity {
    private String mGroupId;
    private List<String> mMembers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_choice_new_owner;
    }

    @Override
    protected void init() {
        mGroupId = getIntent().getStringExtra("groupId");
        // The extra must hold a List of AffiliationsBean; a missing extra leaves the list empty.
        List<MenbersBean.DataBean.AffiliationsBean> list = (List<MenbersBean.DataBean.AffiliationsBean>) getIntent().getSerializableExtra("menbers");
        if (list != null) {
            for (MenbersBean.DataBean.AffiliationsBean item : list) {
                // Entries with an owner value are left out, as are null entries and those without
                // a member name.
                if (item != null && TextUtils.isEmpty(item.getOwner()) && !TextUtils.isEmpty(item.getMember()))
                    mMembers.add(item.getMember());
            }
        }
        ListView listView = findViewById(R.id.lv_new_owner);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mMembers));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mMembers directly because the adapter wraps that same list.
            String member = mMembers.get(position);
            showConfirmMessageDialog("确定将群主转让给" + member + "？", (dialog, index) -> {
                dialog.dismiss();
                changeOwner(member);
            }, (dialog, index) -> dialog.dismiss());
        });
    }

    private void changeOwner(final String member) {
        showDialog("正在转让...", false);
        // The SDK call blocks and can throw HyphenateException, so it runs on a worker thread and
        // every UI update is posted back with runOnUiThread. The progress dialog cannot be
        // cancelled, so the user waits for one of the two outcomes.
        new Thread(() -> {
            try {
                EMClient.getInstance().groupManager().changeOwner(mGroupId, member);
                runOnUiThread(() -> {
                    closeDialog();
                    toast("转让成功");
                    setResult(4);
                    finish();
                });
            } catch (HyphenateException e) {
                runOnUiThread(() -> {
                    closeDialog();
                    toast("转让失败：" + e.getMessage());
                });
            }
        }).start();
    }
}
