package com.hyphenate.easeui.app.db;

import android.content.Context;

/**
 * 群邀请消息
 */
public class InviteMessgeDao {
    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    public void deleteGroupMessage(String groupId) {
        helper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE, "groupid = ?", new String[]{groupId});
    }

    public void deleteAllIviteMessage() {
        helper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE, null, null);
    }
}
