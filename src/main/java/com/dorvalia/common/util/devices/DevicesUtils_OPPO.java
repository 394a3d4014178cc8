/*
 * Scans ColorOS's secure shortcut permission setting for this package followed by its flag.
 */
package com.dorvalia.common.util.devices;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DevicesUtils_OPPO {

    /**
     * Reads ColorOS's launcher_shortcut_permission_settings: 1 on, 0 off, 2 unknown.
     */
    public static int getOppoBgShortcutPermissionStatus(Context context, String packageName) {
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://settings/secure/launcher_shortcut_permission_settings"), null, null, null, null);
        if (cursor == null) {
            // A null cursor is reported as 2, unknown.
            return 2;
        }
        try {
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                // Example: for package "com.example", a value containing "com.example, 1" returns
                // 1 and "com.example, 0" returns 0; rows with neither are skipped.
                if (value != null && value.contains(packageName + ", 1")) {
                    return 1;
                } else if (value != null && value.contains(packageName + ", 0")) {
                    return 0;
                }
            }
        } finally {
            // finally closes the cursor on every return path.
            cursor.close();
        }
        return 2;
    }
}
