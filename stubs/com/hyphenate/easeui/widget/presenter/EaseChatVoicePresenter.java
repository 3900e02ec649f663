/* Stand-in for EaseUI's EaseChatVoicePresenter. */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoice;

public class EaseChatVoicePresenter extends EaseChatRowPresenter {
    /**
     * No bubble click handling here; EaseUI's plays the voice.
     */
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowVoice(cxt, message, position, adapter);
    }
}
