/*
 * Searches one group conversation for text messages and lets the user jump back to a hit. init
 * reads the group id from the launching intent and wires the keyword box so every edit reruns
 * search. search rebuilds two parallel lists: results holds the messages and adapter holds their
 * display lines. A tap takes the message at the same position, opens the chat screen with the
 * original extras plus that message, then closes this screen.
 */
package com.hyphenate.easeui.app;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.base.BaseActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.priletec.cloudgroup.emecloud.mvp.page_team.PriletecChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找群聊记录: 列出内容含关键字的消息, 点击回到群聊并定位到该消息
 */
public class SearchChatRecrodsActivity extends BaseActivity {
    /**
     * Kept index-aligned with the adapter rows; onItemClick relies on row n mapping to
     * results.get(n).
     */
    private final List<EMMessage> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String groupId;

    @Override
    protected void init() {
        groupId = getIntent().getStringExtra("groupId");
        EditText etKeyword = findViewById(R.id.et_search_records);
        ListView lvRecords = findViewById(R.id.lv_search_records);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvRecords.setAdapter(adapter);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // putExtras(getIntent()) forwards groupId and any other extras this screen was
                // started with.
                startActivity(new Intent(SearchChatRecrodsActivity.this, PriletecChatActivity.class)
                        .putExtras(getIntent())
                        .putExtra("searchMsg", results.get(position)));
                finish();
            }
        });
    }

    /**
     * Clears both lists first, so an empty keyword or a missing conversation leaves an empty list
     * rather than stale hits. Matching is a case-sensitive substring test on the digest, and only
     * TXT messages count: keyword "ab" matches "xabc" but not "AB".
     */
    private void search(String keyword) {
        results.clear();
        adapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        if (keyword.isEmpty() || conversation == null) return;
        for (EMMessage message : conversation.getAllMessages()) {
            String digest = EaseCommonUtils.getMessageDigest(message, this);
            if (message.getType() == EMMessage.Type.TXT && digest.contains(keyword)) {
                results.add(message);
                adapter.add(message.getFrom() + "：" + digest);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search_chat_records;
    }
}
