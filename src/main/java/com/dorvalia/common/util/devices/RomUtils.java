/*
 * Detects the vendor ROM from Build.MANUFACTURER, compared case-insensitively, or from a vendor
 * system property; either match is enough.
 */
package com.dorvalia.common.util.devices;

import android.os.Build;
import android.text.TextUtils;

/**
 * ROM detection from Build and system properties.
 */
public class RomUtils {

    public static boolean isMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || hasProp("ro.miui.ui.version.name");
    }

    public static boolean isVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || hasProp("ro.vivo.os.version");
    }

    public static boolean isHuaweiRom() {
        // Honor devices are matched by brand as well as by manufacturer.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND)
                || hasProp("ro.build.version.emui");
    }

    public static boolean isOppoRom() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || hasProp("ro.build.version.opporom");
    }

    // 读取系统属性 (android.os.SystemProperties.get)
    private static boolean hasProp(String name) {
        try {
            // SystemProperties is hidden, so get is reached by reflection; an unset property reads
            // as empty and counts as absent.
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
            return !TextUtils.isEmpty((String) value);
        } catch (Exception e) {
            // Any reflection failure means the property is treated as missing.
            return false;
        }
    }
}
