/*
 * Reads the app's package name and its versionCode from the package manager.
 */
package com.dorvalia.common.util.sys;

import android.content.Context;
import android.content.pm.PackageManager;

public class BasicSystemUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * versionCode from the package info; 0 when it can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found is reported as 0 rather than as an exception.
            return 0;
        }
    }
}
