/* Stand-in for EaseUI's EaseChatRowLocation: a location message row showing the address. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowLocation extends EaseChatRow {
    protected TextView locationView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        locationView = (TextView) show(R.id.ease_tv_location);
    }

    @Override
    protected void onSetUpView() {
        locationView.setText(message.getAddress());
    }
}
