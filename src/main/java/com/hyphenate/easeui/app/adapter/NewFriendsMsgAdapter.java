/*
 * Shows pending group invitations as list rows with agree and refuse buttons. getView binds each
 * row to its InviteMessage, and a button press hands that message to answer. answer calls the SDK
 * on a new thread, deletes the group's stored invitations through InviteMessgeDao, then removes
 * the row on the UI thread. The context passed in must be an Activity, because results are posted
 * back with runOnUiThread.
 */
package com.hyphenate.easeui.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.db.InviteMessgeDao;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 群邀请列表: 邀请人与附言, 同意或拒绝. 处理过的邀请从列表和本地库中删除
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
    private final Activity activity;
    private final InviteMessgeDao dao;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        // Throws ClassCastException if given a context that is not an Activity.
        activity = (Activity) context;
        dao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.app_item_invite_msg, parent, false);
        final InviteMessage msg = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(msg.getGroupInviter() + " 邀请你加入群聊");
        ((TextView) view.findViewById(R.id.message)).setText(msg.getReason());
        // Listeners are set on every bind, so a recycled row never keeps the previous item's
        // message.
        view.findViewById(R.id.agree).setOnClickListener(v -> answer(msg, true));
        view.findViewById(R.id.refuse).setOnClickListener(v -> answer(msg, false));
        return view;
    }

    /**
     * 同意或拒绝都会阻塞, 在子线程中调用
     */
    private void answer(final InviteMessage msg, final boolean accept) {
        new Thread(() -> {
            try {
                if (accept) {
                    EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getGroupInviter());
                } else {
                    EMClient.getInstance().groupManager().declineInvitation(msg.getGroupId(), msg.getGroupInviter(), "");
                }
                // Runs only after the SDK call returned without throwing, and removes every stored
                // row with this group id.
                dao.deleteGroupMessage(msg.getGroupId());
                activity.runOnUiThread(() -> {
                    remove(msg);
                    Toast.makeText(activity, accept ? "已同意" : "已拒绝", Toast.LENGTH_SHORT).show();
                });
            } catch (HyphenateException e) {
                // On this failure the row and the stored record both stay, so the user can try
                // again.
                activity.runOnUiThread(() -> Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
