/*
 * Static helpers that query the Android framework on each call for device, process, manifest and
 * installed-app facts. Nothing is cached, and no helper calls another. getDrawableResourceNameById
 * is the only one that takes no Context and uses the application context instead.
 */
package com.dorvalia.icon.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.dorvalia.common.BasicApplication;
import com.dorvalia.common.util.sys.BasicSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Device, process and installed-app information for the app.
 */
public class SystemUtil extends BasicSystemUtil {

    /**
     * 渠道名，清单里 UMENG_CHANNEL 的值，没有时返回 null
     */
    public static String getUMChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; that case and a missing
            // package both fall through to null.
            if (info.metaData != null) {
                // 纯数字的渠道名读出来是 Integer
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // toString makes the value a string either way: a channel read back as the Integer
                // 1001 becomes "1001".
                return channel == null ? null : channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    // The current pid is found first, then its process name is compared with the
                    // package name, so a secondary process named like "pkg:push" returns false.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Also false when the process list is null or the current pid is not in it.
        return false;
    }

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 资源 id 转成 android.resource://包名/drawable/名字，可交给图片加载
     */
    public static String getDrawableResourceNameById(int resId) {
        Resources res = BasicApplication.getContext().getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(resId)
                + "/" + res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId);
    }

    /**
     * 已安装且有启动入口的应用，不含本应用
     */
    public static List<PackageInfo> getInstallItems(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> items = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Skips this app itself and any package that has no launcher intent, such as
            // background-only packages.
            if (!info.packageName.equals(context.getPackageName()) && pm.getLaunchIntentForPackage(info.packageName) != null) {
                items.add(info);
            }
        }
        return items;
    }
}
