/*
 * Reads MIUI's shortcut AppOps mode for this app through the hidden checkOpNoThrow overload that
 * takes an int op code.
 */
package com.dorvalia.common.util.devices;

import android.app.AppOpsManager;
import android.content.Context;

public class DevicesUtils_MIUI {

    // MIUI 桌面快捷方式权限的 AppOps 编号
    private static final int OP_INSTALL_SHORTCUT = 10017;

    /**
     * True when MIUI's AppOps allows creating desktop shortcuts.
     */
    public static boolean checkShortcutstagePop(Context context) throws Exception {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                .invoke(ops, OP_INSTALL_SHORTCUT, context.getApplicationInfo().uid, context.getPackageName());
        // Any mode other than MODE_ALLOWED, including null, gives false; reflection failures
        // propagate to the caller.
        return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
    }
}
