/*
 * Places a home-screen shortcut to an installed app's launcher activity. Below Android M it uses
 * the legacy INSTALL_SHORTCUT broadcast, and from M on it uses a ShortcutManagerCompat pin
 * request. Around each request it changes which of this app's launcher components are enabled:
 * changeIcon before the request, then changeIconBack after the broadcast, on an unsupported-pin
 * exit, after the pin request, and again when the pin callback arrives. Before re-adding, the
 * legacy path queries the launcher favorites provider, whose authority is found by scanning
 * installed providers, and removes any same-named shortcut. The class also toggles a component's
 * enabled state.
 */
package com.dorvalia.icon.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.icon.AppConfig;

import java.util.List;


public class ShortCutUtil {

    private static final String TAG = "ShortcutUtils";

    /**
     * Decodes iconResId to a bitmap and resolves nameId to the label, then delegates without a
     * result callback.
     */
    public static void addShortcut(final Activity activity, int nameId, int iconResId, String packageName) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), iconResId, null);
        addShortcut(activity, activity.getResources().getString(nameId), bitmap, packageName, null);
    }

    public static void addShortcut(final Activity activity, String name, Bitmap bitmap, String packageName, IShortCut iShortCut) {
        // A missing permission only shows a toast, and the method carries on.
        if (!PermissionUtil.checkPermission(PermissionUtil.shortcutPermission)) {
            ToastUtil.showToast("未获取到权限");
        }

        // The intent first names ShortcutReceiver, but setClassName below replaces its component
        // with the target app's launcher activity.
        Intent intentShortcut = new Intent(activity, ShortcutReceiver.class);
        intentShortcut.setAction(Intent.ACTION_VIEW);
        intentShortcut.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intentShortcut.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intentShortcut.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intentShortcut.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager packageManager = activity.getPackageManager();

        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Scans the device's launcher activities and takes the first whose package equals
        // packageName. If none matches, it toasts and returns before any component is changed.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(launcherIntent, PackageManager.GET_ACTIVITIES);
        String activityName = null;
        for (int index = 0; index < resolveInfoList.size(); index++) {
            ResolveInfo resolveInfo = resolveInfoList.get(index);
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                activityName = resolveInfo.activityInfo.name;
                LogUtil.e(AppConfig.APP_TAG + "activityInfo.name", activityName);
                break;
            }
        }
        if (activityName == null) {
            ToastUtil.showToast(activity, "该应用无法创建图标！");
            return;
        }
        intentShortcut.setClassName(packageName, activityName);

        // Launcher components are swapped here and restored by changeIconBack further down.
        changeIcon(activity);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                // A same-named shortcut found in the favorites table is uninstalled first, so the
                // new broadcast replaces it rather than adding a second copy.
                addShortcutIntent.putExtra("duplicate", true);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentShortcut);

                boolean isExist = isShortCutExist(activity, name);
                LogUtil.e(AppConfig.APP_TAG + "isExist", isExist + "");
                if (isExist) {
                    removeShortcut(intentShortcut, activity, name);
                }

                activity.sendBroadcast(addShortcutIntent);

                // Success is reported right after sending, without waiting for any launcher reply.
                if (iShortCut != null) {
                    iShortCut.addShortcutResult(true);
                }
            } catch (Exception e) {
                // On any failure the exception text is shown in a notice dialog, and
                // changeIconBack still runs afterwards.
                DialogUtil.showCommonNotice(activity, e.toString(), null);
            }
            changeIconBack(activity);
        } else {

            // For this app's own package the id is the package name, so its pins reuse one id. Any
            // other package gets the current millisecond time as its id.
            String pinnedShortcutId = packageName;
            if (!packageName.equals(SystemUtil.getPackageName(activity))){
                pinnedShortcutId = System.currentTimeMillis() + "";
            }

            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
                ToastUtil.showToast(activity, "手机系统不支持创建图标！");
                changeIconBack(activity);
                return;
            }

            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(activity, pinnedShortcutId)
                    .setIcon(IconCompat.createWithBitmap(bitmap))
                    .setShortLabel(name)
                    .setAlwaysBadged()
                    .setIntent(intentShortcut)
                    .build();

            final Intent pinnedShortcutCallbackIntent =
                    new Intent(Intent.ACTION_CREATE_SHORTCUT);
            // This one-shot receiver catches the ACTION_CREATE_SHORTCUT broadcast that the
            // PendingIntent below sends once the launcher pins the shortcut. It unregisters itself
            // first, then restores the components and reports success.
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    activity.unregisterReceiver(this);
                    Log.d(TAG, String.format("ShortcutReceiver activity = \"$1%s\"", intent.getAction()));
                    changeIconBack(activity);
                    if (iShortCut != null) {
                        iShortCut.addShortcutResult(true);
                    }
                }
            }, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one
            // PendingIntent, which is updated in place.
            PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The returned flag is only logged. The components are restored right away here and
            // restored again when the callback arrives.
            boolean isSuccess = ShortcutManagerCompat.requestPinShortcut(activity, shortcutInfo,
                    successCallback.getIntentSender());
            LogUtil.e(AppConfig.APP_TAG + "requestPinShortcut", "isSuccess:" + isSuccess);

            changeIconBack(activity);
        }
    }

    /**
     * Disables ActivityLaunch and enables both ActivityLaunchAlias2 and ActivityLaunchAlias.
     * DONT_KILL_APP keeps the running process alive across these changes.
     */
    public static void changeIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, SystemUtil.getPackageName(context) + ".view.activity.ActivityLaunch")
                , PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, SystemUtil.getPackageName(context) + ".ActivityLaunchAlias2"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, SystemUtil.getPackageName(context) + ".ActivityLaunchAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables ActivityLaunchAlias and re-enables ActivityLaunch, but leaves ActivityLaunchAlias2
     * in whatever state changeIcon left it.
     */
    public static void changeIconBack(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, SystemUtil.getPackageName(context) + ".ActivityLaunchAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, SystemUtil.getPackageName(context) + ".view.activity.ActivityLaunch"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Legacy uninstall broadcast, carrying the same name and shortcut intent that were used to
     * install the shortcut.
     */
    private static void removeShortcut(Intent shortcutIntent, Context context, String name) {
        Intent removeShortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        removeShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        removeShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        context.sendBroadcast(removeShortcutIntent);
    }

    /**
     * Returns false for a null context or an empty title, or when the query throws or finds no row
     * whose title equals the trimmed title. The cursor is closed in the finally block.
     */
    public static boolean isShortCutExist(Context context, String title) {
        boolean isInstallShortcut = false;
        if (null == context || TextUtils.isEmpty(title)) {
            return false;
        }
        // getAuthorityFromPermission always returns a non-empty content URI, so the query below
        // always runs.
        final String AUTHORITY = getAuthorityFromPermission(context);
        ContentResolver cr = context.getContentResolver();
        if (!TextUtils.isEmpty(AUTHORITY)) {
            Cursor c = null;
            try {
                Uri CONTENT_URI = Uri.parse(AUTHORITY);
                c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?", new String[] { title.trim() }, null);

                if (c == null || c.getCount() <= 0) {
                    isInstallShortcut = false;
                } else {
                    isInstallShortcut = true;
                }
            } catch (Exception exception) {
                Log.e(TAG, "isShortCutExist:" + exception.getMessage());
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }
        return isInstallShortcut;
    }

    /**
     * Picks the launcher settings authority from the SDK level alone: launcher below FROYO,
     * launcher2 up to and including KITKAT, and launcher3 above that.
     */
    public static String getAuthority() {
        String authority = "";
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.FROYO) {
            authority = "com.android.launcher.settings";
        } else if (currentapiVersion <= Build.VERSION_CODES.KITKAT) {
            authority = "com.android.launcher2.settings";
        } else {
            authority = "com.android.launcher3.settings";
        }

        return "content://" + authority + "/favorites" + "?notify=true";
    }

    /**
     * Looks for a provider guarded by the stock launcher READ_SETTINGS permission.
     */
    public static String getAuthorityFromPermissionDefault(Context context) {
        String permission = "com.android.launcher.permission.READ_SETTINGS";
        return getThirdAuthorityFromPermission(context, permission);
    }
    /**
     * Walks every installed package's providers and returns the first authority that contains
     * ".launcher.settings" and whose read or write permission equals permission. It returns "" for
     * an empty permission, a null package list, no match, or any exception.
     */
    public static String getThirdAuthorityFromPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) return "";
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packInfos = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (null == packInfos) return "";
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (null != providers) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                            if (null != provider.authority && !TextUtils.isEmpty(provider.authority) && provider.authority.contains(".launcher.settings")) {
                                return provider.authority;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Tries the stock permission first, then the home app's own permission (com.x.home gives
     * com.x.home.permission.READ_SETTINGS), then an SDK-based default. In that default, KITKAT
     * itself maps to launcher3.
     */
    public static String getAuthorityFromPermission(Context context) {
        String authority = getAuthorityFromPermissionDefault(context);
        if (authority == null || authority.trim().equals("")) {
            // If no home app resolves, the prefix is empty and the searched permission becomes
            // ".permission.READ_SETTINGS".
            authority = getThirdAuthorityFromPermission(context, getCurrentLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }
        if (TextUtils.isEmpty(authority)) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion < Build.VERSION_CODES.FROYO) {
                authority = "com.android.launcher.settings";
            } else if (currentapiVersion < Build.VERSION_CODES.KITKAT) {
                authority = "com.android.launcher2.settings";
            } else {
                authority = "com.android.launcher3.settings";
            }
        }
        return "content://" + authority + "/favorites?notify=true";
    }

    /**
     * Returns "" when no home activity resolves, or when it resolves to the "android" package,
     * which is the system chooser shown while no default home app is set.
     */
    public static String getCurrentLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null) {
            return "";
        }
        if (res.activityInfo.packageName.equals("android")) {
            return "";
        } else {
            return res.activityInfo.packageName;
        }
    }

    /**
     * Flips a component between disabled and its manifest default: ENABLED or DEFAULT becomes
     * DISABLED, and any other state becomes DEFAULT.
     */
    public static void toggleFlowEntrance(Context context, Class clazz) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, clazz);
        int flag = packageManager.getComponentEnabledSetting(componentName);
        if (flag == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || flag == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Receives the outcome of addShortcut; the calls in this class only ever pass true.
     */
    public interface IShortCut {
        void addShortcutResult(boolean isSuccess);
    }

    /**
     * Named as the shortcut intent's first component; on receipt it only logs the intent's data
     * string.
     */
    public static class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.e(AppConfig.APP_TAG + "ShortcutReceiver", intent.getDataString());
        }
    }
}
