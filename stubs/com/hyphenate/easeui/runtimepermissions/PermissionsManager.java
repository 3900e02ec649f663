/* Stand-in for EaseUI's PermissionsManager: checks and requests runtime permissions, then tells the waiting actions. */
package com.hyphenate.easeui.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();
    private final List<PermissionsResultAction> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String p : permissions) if (!hasPermission(context, p)) return false;
        return true;
    }

    /** Whether every permission the app's manifest asks for is granted. */
    public boolean hasAllManifestPermisssions(Activity activity, Context context) {
        return hasAllPermissions(context, manifestPermissions(activity));
    }

    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        requestPermissionsIfNecessaryForResult(activity, manifestPermissions(activity), action);
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String[] missing = prepare(activity, permissions, action);
        if (missing.length > 0) ActivityCompat.requestPermissions(activity, missing, 1);
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        String[] missing = prepare(fragment.getActivity(), permissions, action);
        if (missing.length > 0) fragment.requestPermissions(missing, 1);
    }

    /** Called with the results the activity receives. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (int i = 0; i < permissions.length && i < results.length; i++)
            for (PermissionsResultAction a : new ArrayList<>(pending))
                if (a.onResult(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED)) pending.remove(a);
    }

    private synchronized String[] prepare(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        if (permissions.length == 0) {
            if (action != null) action.onGranted();
            return new String[0];
        }
        if (action != null) {
            action.registerPermissions(permissions);
            pending.add(action);
        }
        for (String p : permissions) {
            if (!hasPermission(context, p)) missing.add(p);
            else if (action != null && action.onResult(p, true)) pending.remove(action);
        }
        return missing.toArray(new String[0]);
    }

    private static String[] manifestPermissions(Activity activity) {
        try {
            String[] p = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return p == null ? new String[0] : p;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }
}
