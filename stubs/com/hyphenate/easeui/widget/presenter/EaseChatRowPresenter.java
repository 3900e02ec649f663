/* Stand-in for EaseUI's EaseChatRowPresenter: makes a message row and sets it up; by default a text row. */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

public class EaseChatRowPresenter {
    private EaseChatRow chatRow;

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return chatRow = onCreateChatRow(cxt, message, position, adapter);
    }

    public void setup(EMMessage message, int position, EaseChatFragment.EaseChatFragmentHelper listener) {
        chatRow.setUpView(message, position, listener);
    }

    public EaseChatRow getChatRow() {
        return chatRow;
    }

    /**
     * A text row by default; in EaseUI this method is abstract and text rows come from their own
     * text presenter.
     */
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowText(cxt, message, position, adapter);
    }
}
