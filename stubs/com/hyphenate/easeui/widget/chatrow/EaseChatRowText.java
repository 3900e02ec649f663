/* Stand-in for EaseUI's EaseChatRowText: a text message row. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowText extends EaseChatRow {
    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) show(R.id.ease_tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // Plain text only; EaseUI's text row turns emoji codes into smiley images.
        contentView.setText(message.getText());
    }
}
