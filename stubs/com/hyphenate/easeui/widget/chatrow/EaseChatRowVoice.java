/* Stand-in for EaseUI's EaseChatRowVoice: a voice message row showing its length. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowVoice extends EaseChatRow {
    protected TextView voiceLengthView;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        show(R.id.ease_iv_voice);
        voiceLengthView = (TextView) show(R.id.ease_tv_length);
    }

    @Override
    protected void onSetUpView() {
        // Shows only the length; EaseUI's voice row also marks received voice messages not yet
        // heard.
        voiceLengthView.setText(message.getLength() + "\"");
    }
}
