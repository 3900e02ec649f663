/* Stand-in for EaseUI's EaseCustomChatRowProvider: the rows a chat screen supplies itself. */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    /** 1..getCustomChatRowTypeCount() for an own view type, 0 to keep the default one. */
    int getCustomChatRowType(EMMessage message);

    /** Null for the default row. */
    EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
