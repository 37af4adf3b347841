/*
 * Callback for one permission request that tracks the permissions still awaited and reports once:
 * onDenied at the first denial, or onGranted when every one has been granted.
 */
package com.almevel.newpartybuildings.util.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一次权限申请的结果回调：全部授予时onGranted，任一被拒绝时onDenied
 */
public abstract class PermissionsResultAction {
    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * @return true：本次申请已有结论，不再需要后续结果
     */
    synchronized boolean onResult(String permission, Permissions result) {
        // Permissions this action never registered, or has already settled, are ignored.
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        // Grants shrink the set: with CAMERA and STORAGE registered, CAMERA granted returns false,
        // then STORAGE granted calls onGranted and returns true.
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
