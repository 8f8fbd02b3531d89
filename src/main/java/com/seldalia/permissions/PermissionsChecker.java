/*
 * Tells whether any of a set of runtime permissions is still missing, checking through the
 * application context.
 */
package com.seldalia.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * true when any of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns at the first denied permission. With no permissions passed, the loop does not
        // run and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
