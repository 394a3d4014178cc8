/*
 * Opens the screen where the user can change this app's permissions, picking a vendor permission
 * editor by ROM and falling back to the standard app details page.
 */
package com.dorvalia.common.util.devices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class DevicesUtils {

    /**
     * Opens the ROM's app-permission screen when one answers, else the app's details settings.
     */
    public static void openDevicesPermissionBoard(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        // The RomUtils checks run in this order, so a device matching several takes the first
        // branch.
        if (RomUtils.isMiuiRom()) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", pkg);
        } else if (RomUtils.isVivoRom()) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
            intent.putExtra("packagename", pkg);
        } else if (RomUtils.isHuaweiRom()) {
            // This branch passes no package extra.
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (RomUtils.isOppoRom()) {
            intent.setComponent(new ComponentName("com.coloros.securitypermission",
                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
            intent.putExtra("packageName", pkg);
        }
        // When no ROM matched, the intent has neither action nor component, so it resolves to
        // nothing and the details page is used.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        }
        // NEW_TASK lets the caller pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
