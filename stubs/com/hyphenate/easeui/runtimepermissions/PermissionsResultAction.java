/* Stand-in for EaseUI's PermissionsResultAction: told once all its permissions are granted, or of the first one denied. */
package com.hyphenate.easeui.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>();

    public abstract boolean onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }

    /** True once this action is done (all granted or one denied). */
    synchronized boolean onResult(String permission, boolean granted) {
        if (!permissions.remove(permission)) return false;
        if (!granted) {
            permissions.clear();
            onDenied(permission);
            return true;
        }
        if (!permissions.isEmpty()) return false;
        onGranted();
        return true;
    }
}
