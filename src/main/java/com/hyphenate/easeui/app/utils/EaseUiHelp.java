/*
 * Feeds EaseUI's chat screens with contact profiles from a lazily loaded map that UserDao fills
 * from the local database. init must run first: it stores the application context and registers a
 * provider whose lookups go through getContactList. invalidateContactList drops the map, so the
 * next lookup reads the database again.
 */
package com.hyphenate.easeui.app.utils;

import android.content.Context;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.app.db.UserDao;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * 给聊天界面提供联系人的昵称与头像. 联系人保存后调用 invalidateContactList 重新读取
 */
public class EaseUiHelp {
    private static EaseUiHelp instance = new EaseUiHelp();
    private Context context;
    private Map<String, EaseUser> contactList;

    public static EaseUiHelp getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        contactList = null;
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getContactList().get(username);
            }
        });
    }

    /**
     * Synchronized with invalidateContactList, so a reload and a reset cannot interleave on the
     * shared field.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = new UserDao(context).getContactList();
        }
        return contactList;
    }

    public synchronized void invalidateContactList() {
        contactList = null;
    }
}
