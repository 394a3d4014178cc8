/*
 * Looks up this app's shortcut permission in the vivo launcher's favorites table, matching rows by
 * the app's visible label rather than its package name.
 */
package com.dorvalia.common.util.devices;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DevicesUtils_VIVO {

    /**
     * Reads this app's row in the vivo launcher: 1 on (16), 0 off (1 or 17), 2 unknown.
     */
    public static int vivoShortcutPermission(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.bbk.launcher2.settings/favorites"), null, null, null, null);
        if (cursor == null) {
            return 2;
        }
        try {
            while (cursor.moveToNext()) {
                if (appName.equals(cursor.getString(cursor.getColumnIndexOrThrow("title")))) {
                    // Values other than 16, 1 or 17 leave the row undecided and the scan goes on
                    // to later rows.
                    int value = cursor.getInt(cursor.getColumnIndexOrThrow("shortcutPermission"));
                    if (value == 16) {
                        return 1;
                    } else if (value == 1 || value == 17) {
                        return 0;
                    }
                }
            }
        } finally {
            // The cursor is closed on every return, including the early ones inside the loop.
            cursor.close();
        }
        return 2;
    }
}
