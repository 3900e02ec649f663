/*
 * Saves the nick and avatar of chat contacts by username and loads them all into a map keyed by
 * username.
 */
package com.hyphenate.easeui.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天联系人(昵称、头像), 聊天界面按用户名取用
 */
public class UserDao {
    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    public void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNickname());
        values.put("avatar", user.getAvatar());
        // replace inserts or overwrites: username is the primary key, so saving the same user
        // again updates nick and avatar instead of failing.
        helper.getWritableDatabase().replace(DbOpenHelper.CONTACT_TABLE, null, values);
    }

    public Map<String, EaseUser> getContactList() {
        // Builds a new map on each call; an empty table gives an empty map, never null.
        Map<String, EaseUser> users = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.query(DbOpenHelper.CONTACT_TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex("username")));
                user.setNickname(cursor.getString(cursor.getColumnIndex("nick")));
                user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                // Keyed by the same username that serves as primary key, so each user appears
                // once.
                users.put(user.getUsername(), user);
            }
        }
        return users;
    }
}
