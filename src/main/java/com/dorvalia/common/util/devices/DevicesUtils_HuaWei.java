package com.dorvalia.common.util.devices;

import android.content.Context;
import android.content.Intent;

public class DevicesUtils_HuaWei {

    /**
     * Asks EMUI's permission manager whether the shortcut broadcast may be sent; throws where
     * that class is missing.
     */
    public static boolean isShortcutEnableInHuaWei(Context context) throws Exception {
        Class<?> manager = Class.forName("com.huawei.hsm.permission.PermissionManager");
        Object result = manager.getDeclaredMethod("canSendBroadcast", Context.class, Intent.class)
                .invoke(null, context, new Intent("com.android.launcher.action.INSTALL_SHORTCUT"));
        return Boolean.TRUE.equals(result);
    }
}
