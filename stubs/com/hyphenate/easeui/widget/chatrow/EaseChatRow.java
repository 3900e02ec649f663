/* Stand-in for EaseUI's EaseChatRow: one message row (time, avatar, nickname, bubble); subclasses fill the bubble. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected EaseChatFragment.EaseChatFragmentHelper itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.ease_timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.ease_tv_userid);
        onFindViewById();
    }

    public void setUpView(EMMessage message, int position, EaseChatFragment.EaseChatFragmentHelper listener) {
        this.message = message;
        this.position = position;
        itemClickListener = listener;
        setUpBaseView();
        onSetUpView();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            EMMessage prev = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
            timeStampView.setVisibility(prev == null || message.getMsgTime() - prev.getMsgTime() > 30000 ? VISIBLE : GONE);
            // Always uses a fixed month-day and time format; EaseUI instead formats the stamp
            // through the SDK's DateUtils timestamp string.
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
        }
        final String from = message.getFrom();
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null || from == null ? null : provider.getUser(from);
        if (userAvatarView != null) {
            if (user == null || TextUtils.isEmpty(user.getAvatar())) userAvatarView.setImageResource(R.drawable.ease_default_avatar);
            else Glide.with(context.getApplicationContext()).load(user.getAvatar()).placeholder(R.drawable.ease_default_avatar).into(userAvatarView);
            userAvatarView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onAvatarClick(from);
            });
            userAvatarView.setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onAvatarLongClick(from);
                return true;
            });
        }
        if (usernickView != null) usernickView.setText(user == null || TextUtils.isEmpty(user.getNickname()) ? from : user.getNickname());
        // Unlike EaseUI's row, nothing here shows send status, read or delivery acks or upload
        // progress for sent messages.
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onMessageBubbleClick(message);
            });
            bubbleLayout.setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onMessageBubbleLongClick(message);
                return true;
            });
        }
    }

    /** Default rows: the sent or received layout, showing the content view the subclass picks. */
    protected void onInflateView() {
        // A shared default here; in EaseUI this method is abstract and each row type inflates its
        // own sent or received layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received : R.layout.ease_row_sent, this);
    }

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected View show(int id) {
        View v = findViewById(id);
        v.setVisibility(VISIBLE);
        return v;
    }
}
