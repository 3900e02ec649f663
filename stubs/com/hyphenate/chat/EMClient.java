/* Stand-in for the Hyphenate chat SDK's EMClient: logs in to the in-process chat service (EMChatService), remembers the last user. */
package com.hyphenate.chat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.EasyUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMOptions options = new EMOptions();
    private SharedPreferences prefs;
    private volatile String currentUser;
    private volatile boolean kicked;

    public static EMClient getInstance() {
        return instance;
    }

    /** A new app process: no listeners yet; the last logged-in user comes back from the app's preferences. */
    public void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.options = options == null ? new EMOptions() : options;
        prefs = app.getSharedPreferences("em_stub", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        kicked = false;
        connectionListeners.clear();
        chatManager.listeners.clear();
        groupManager.listeners.clear();
        if (app instanceof Application) EasyUtils.watch((Application) app);
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        String user = currentUser;
        return user != null && !kicked && EMChatService.hasUser(user);
    }

    /**
     * The SDK logs in on a background thread and calls back later; here every check and the
     * callback run synchronously on the caller's thread, before login returns.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "Invalid user name");
        } else if (isConnected()) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "User is already login");
        } else if (!EMChatService.hasUser(username)) {
            callback.onError(EMError.USER_NOT_FOUND, "User dosn't exist");
        } else {
            setUser(username);
            for (EMConnectionListener l : connectionListeners) l.onConnected();
            callback.onSuccess();
        }
    }

    /**
     * unbindToken is ignored in this stub, while the SDK uses it to unbind the device's push
     * token; the SDK also logs out asynchronously, but here onSuccess runs before this method
     * returns.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        setUser(null);
        if (callback != null) callback.onSuccess();
    }

    /** Synchronous logout; returns 0 (no error). */
    public int logout(boolean unbindToken) {
        setUser(null);
        return 0;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The service drops the logged-in user's connection. */
    void kick(String user, int error) {
        if (user == null || !user.equals(currentUser) || kicked) return;
        kicked = true;
        for (EMConnectionListener l : connectionListeners) l.onDisconnected(error);
    }

    private void setUser(String user) {
        currentUser = user;
        kicked = false;
        if (prefs != null) prefs.edit().putString("user", user).apply();
    }
}
