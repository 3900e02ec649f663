/*
 * Creates the local SQLite file with a contacts table and an invitation table, which UserDao and
 * InviteMessgeDao share.
 */
package com.hyphenate.easeui.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天联系人与群邀请的本地库
 */
class DbOpenHelper extends SQLiteOpenHelper {
    static final String CONTACT_TABLE = "uers";
    static final String INVITE_TABLE = "new_friends_msgs";

    DbOpenHelper(Context context) {
        // Uses the application context, so the helper never holds an Activity.
        super(context.getApplicationContext(), "easeui.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
        // The AUTOINCREMENT id grows with each insert; getMessagesList orders by it to return
        // invitations in arrival order.
        db.execSQL("CREATE TABLE " + INVITE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, groupid TEXT, "
                + "groupinviter TEXT, reason TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
