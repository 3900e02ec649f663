/*
 * Stores group invitations in the invitation table and reads them back as InviteMessage objects.
 * saveMessage appends a row, getMessagesList returns the rows oldest first, and the delete methods
 * drop rows by group id or all at once. The unread count is kept separately through SPUtils, not
 * in the database.
 */
package com.hyphenate.easeui.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.hyphenate.easeui.app.bean.InviteMessage;
import com.hyphenate.easeui.app.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群邀请消息
 */
public class InviteMessgeDao {
    private final DbOpenHelper helper;
    private final Context context;

    public InviteMessgeDao(Context context) {
        helper = new DbOpenHelper(context);
        this.context = context.getApplicationContext();
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("groupid", message.getGroupId());
        values.put("groupinviter", message.getGroupInviter());
        values.put("reason", message.getReason());
        // No duplicate check: saving the same group twice yields two rows, and deleteGroupMessage
        // removes both.
        helper.getWritableDatabase().insert(DbOpenHelper.INVITE_TABLE, null, values);
    }

    /**
     * 按收到的先后排列
     */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = helper.getReadableDatabase().query(DbOpenHelper.INVITE_TABLE, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
                msg.setGroupInviter(cursor.getString(cursor.getColumnIndex("groupinviter")));
                msg.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                // Status is not stored, so every loaded message gets this constant.
                msg.setStatus(InviteMessage.InviteMessageStatus.GROUPINVITATION);
                msgs.add(msg);
            }
        }
        return msgs;
    }

    public void saveUnreadMessageCount(int count) {
        SPUtils.setLongCache(context, "unread_invite_count", count);
    }

    public void deleteGroupMessage(String groupId) {
        // Matches on group id only, so invitations to one group from different inviters are all
        // removed.
        helper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE, "groupid = ?", new String[]{groupId});
    }

    public void deleteAllIviteMessage() {
        helper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE, null, null);
    }
}
