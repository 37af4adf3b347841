/*
 * Requests the runtime permissions the app declares but does not yet hold, and routes each result
 * to the waiting callbacks. requestAllManifestPermissionsIfNecessary collects the missing
 * permissions, registers them on the action and queues it; the activity then passes its
 * onRequestPermissionsResult arrays to notifyPermissionsChange, which offers every permission to
 * every queued action and drops each action once it reaches a decision. Both methods synchronize
 * on the shared instance.
 */
package com.almevel.newpartybuildings.util.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 申请清单中声明、尚未授予的权限，并把结果分发给等待中的PermissionsResultAction
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager instance = new PermissionsManager();
    /**
     * Actions waiting for results; each is removed once its onResult returns true.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            // Checks every declared permission; normal ones granted at install pass here and are
            // never requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When nothing is missing the action is answered at once and never queued.
            action.onGranted();
            return;
        }
        String[] permissions = missing.toArray(new String[0]);
        // Registration comes before queuing so the action knows which results to wait for.
        action.registerPermissions(permissions);
        mPendingActions.add(action);
        // The request code is fixed, and notifyPermissionsChange does not check it.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * 在Activity.onRequestPermissionsResult中调用
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Bounded by both arrays; each result is paired with the permission at the same index.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                // One result can settle several queued actions that asked for the same permission.
                if (iterator.next().onResult(permissions[i], result)) {
                    iterator.remove();
                }
            }
        }
    }

    private static String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty array when the package info cannot be read, which makes the request answer
        // onGranted at once.
        return new String[0];
    }
}
