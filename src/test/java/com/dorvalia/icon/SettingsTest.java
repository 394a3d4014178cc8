/*
 * Exercises the settings tab with real taps. It covers the shortcut-permission row and its dialog,
 * the cache size and its clearing, the rows that open the X5 web page, rating through a market
 * intent, and the push row. The remaining tests check what those rows read. That means the push
 * row's visibility from the kgs.GJX property and the stored push config, the per-manufacturer
 * permission codes from PermissionUtil, and the size text from MyDataCleanManager. ctl and main
 * are set by openMain within each test. kgs.GJX is cleared afterwards so it does not reach other
 * tests.
 */
package com.dorvalia.icon;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorvalia.common.util.MyDataCleanManager;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.icon.util.PermissionUtil;
import com.dorvalia.icon.view.activity.ActivityWebViewX5;
import com.dorvalia.icon.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the settings tab (Fragment3), and the rules its rows rest on. */
public class SettingsTest extends AppTestSupport {

    /**
     * Kept so a test can drive the lifecycle later, as the permission test does with pause, stop,
     * restart, start and resume.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity main;

    @After
    public void clearSwitch() {
        System.clearProperty("kgs.GJX");
    }

    private void openMain() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
    }

    private void openSettings() {
        openMain();
        tap(R.id.mt3);
    }

    /**
     * Idles after each tap, so dialogs, toasts and started intents are in place before the
     * assertions run.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Title and URL of the web page just opened, which must be the X5 page. */
    private String nextPage() {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebViewX5.class.getName(), i.getComponent().getClassName());
        // The page's title and url travel inside a Bundle extra named "Bundle".
        Bundle b = i.getBundleExtra("Bundle");
        return b.getString(Constant.IntentKeys.TITLE) + " " + b.getString(Constant.IntentKeys.WEB_URL);
    }

    /**
     * Creates the parent directories and a file of exactly size bytes. setLength grows or
     * truncates the file without writing any content.
     */
    private static void sized(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
    }

    @Test
    public void permissionRowShowsStateAndDialogOpensPermissionScreen() {
        openSettings();
        assertTrue(main.findViewById(R.id.ivAuthorize).isSelected()); // a plain ROM reads as granted
        tap(R.id.rlPermission);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's texts in order, each followed by a newline: title, message, tutorial button
        // and authorize button.
        assertEquals("重要提示\n" + main.getString(R.string.shortcut_msg1) + "\n查看教程\n去授权\n",
                texts(d.getWindow().getDecorView()));
        // tvNoticeSure opens the system details page for this package and dismisses the dialog.
        d.findViewById(R.id.tvNoticeSure).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:com.dorvalia.icon", i.getDataString());
        assertFalse(d.isShowing());
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 2 << 20 puts 2 MB two folders deep in the internal cache and 1 << 20 puts 1 MB in the
        // external cache. Together they read as 3MB.
        sized(new File(app.getCacheDir(), "a/b/x"), 2 << 20);
        sized(new File(app.getExternalCacheDir(), "y"), 1 << 20);
        openSettings();
        assertEquals("3MB", text(R.id.tvCache));
        tap(R.id.rlCache);
        // Clearing empties both caches and the text drops to 0K. The internal cache directory
        // itself stays.
        assertEquals("0K", text(R.id.tvCache));
        assertFalse(new File(app.getCacheDir(), "a").exists());
        assertFalse(new File(app.getExternalCacheDir(), "y").exists());
        assertTrue(app.getCacheDir().isDirectory());
    }

    @Test
    public void infoRowsOpenTheirPages() {
        openSettings();
        StringBuilder pages = new StringBuilder();
        // Each row opens the X5 page with its own title and url, collected in tap order.
        for (int id : new int[]{R.id.rlHide, R.id.rlFeedBack, R.id.llAgreement, R.id.llPrivate, R.id.llAbout}) {
            tap(id);
            pages.append(nextPage()).append('\n');
        }
        assertEquals("如何隐藏原应用 " + Constant.SETTING_HIDE + "\n建议反馈 " + Constant.SETTING_SUGGEST
                + "\n用户协议 " + Constant.AGREEMENT_SERVICE + "\n隐私政策 " + Constant.AGREEMENT_PRIVATE
                + "\n关于我们 " + Constant.SETTING_ABOUT + "\n", pages.toString());
    }

    @Test
    public void rateToastsWithoutStoreAndOpensOne() throws Exception {
        openSettings();
        tap(R.id.rlRate);
        // No app resolves the market intent yet, so the row toasts and starts nothing.
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorvalia.icon"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Details";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        Thread.sleep(1100); // the row ignores a second tap within a second
        tap(R.id.rlRate);
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void pushRowShownByConfigOpensItsPage() throws Exception {
        System.setProperty("kgs.GJX", "true");
        openMain();
        waitFor(() -> AppConfig.getPushConfig() != null); // the backend's push config, flag 1
        tap(R.id.mt3);
        // With kgs.GJX on and flag 1, the row is visible under the fixed push title, and a tap
        // opens the config's url.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlPush).getVisibility());
        assertEquals("更多好玩的应用", text(R.id.tvPush));
        tap(R.id.rlPush);
        assertEquals("更多应用 https://www.example.com/apps", nextPage());
    }

    // ---- the rules these rows rest on ----

    @Test
    public void pushRowHiddenUnlessSwitchOnAndConfigFlagged() throws Exception {
        openMain();
        waitFor(() -> AppConfig.getPushConfig() != null);
        tap(R.id.mt3);
        // Without kgs.GJX the row is hidden, even though the backend config is flagged.
        assertEquals("switch off", View.GONE, main.findViewById(R.id.rlPush).getVisibility());
        System.setProperty("kgs.GJX", "true");
        // Each stored config here must hide the row: empty, status 0, status 1 without data, and
        // flag 0.
        for (String json : new String[]{"", "{status:0,data:{flag:1}}", "{status:1}", "{status:1,data:{flag:0}}"}) {
            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_push_menu, json);
            // Each round stores json under sp_push_menu, and the page reads it when rebuilt.
            tap(R.id.mt1);
            tap(R.id.mt3); // the page is built again
            assertEquals(json, View.GONE, main.findViewById(R.id.rlPush).getVisibility());
        }
    }

    /** Code 2 (state unknown): off until the tutorial is opened from the dialog, then on, also when checked again. */
    @Test
    public void unknownPermissionStateTurnsOnAfterTutorial() {
        ShadowBuild.setManufacturer("HUAWEI"); // EMUI above API 28 cannot be read
        openSettings();
        View state = main.findViewById(R.id.ivAuthorize);
        // On HUAWEI the check returns 2, which the row shows as off.
        assertFalse(state.isSelected());
        tap(R.id.rlPermission);
        // In this dialog tvNoticeCancel is the button that opens the tutorial.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNoticeCancel).performClick();
        assertTrue(state.isSelected());
        assertEquals("快捷方式权限开启教程 " + Constant.SETTING_HELP, nextPage());
        // A full stop and restart makes the page check again, and the on state must survive that
        // recheck.
        ctl.pause().stop().restart().start().resume();
        assertTrue(main.findViewById(R.id.ivAuthorize).isSelected());
    }

    /** Each ROM's check gives 0 off, 1 on, 2 unknown. */
    @Test
    public void permissionCodesPerRom() {
        Context app = RuntimeEnvironment.getApplication();
        // The default manufacturer has no special check and reports 1.
        assertEquals(1, PermissionUtil.checkPhoneBackstagePop(app));
        ShadowBuild.setManufacturer("Xiaomi");
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // On Xiaomi the code follows app op 10017 for this uid and package: MODE_IGNORED gives 0
        // and MODE_ALLOWED gives 1.
        shadowOf(ops).setMode(10017, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(0, PermissionUtil.checkPhoneBackstagePop(app));
        shadowOf(ops).setMode(10017, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(1, PermissionUtil.checkPhoneBackstagePop(app));
        ShadowBuild.setManufacturer("vivo");
        assertEquals(2, PermissionUtil.checkPhoneBackstagePop(app)); // no launcher table
        // Registers VivoLauncher under com.bbk.launcher2.settings, so the vivo check finds rows
        // and matches this app's row by its label.
        Robolectric.setupContentProvider(VivoLauncher.class, "com.bbk.launcher2.settings");
        VivoLauncher.title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        // 17 reads as 0 and 16 as 1. The other app's row is also 16, yet 17 still gives 0, so only
        // the matching title decides.
        VivoLauncher.permission = 17;
        assertEquals(0, PermissionUtil.checkPhoneBackstagePop(app));
        VivoLauncher.permission = 16;
        assertEquals(1, PermissionUtil.checkPhoneBackstagePop(app));
    }

    @Test
    public void cacheSizeText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), "f");
        // The sizes run 1023, 1024, 1536, 1048576 and 2621440 bytes. Units step at 1024, so 1536
        // is 1.5KB and 2621440 / 1048576 is 2.5MB, while anything under 1024 bytes reads as 0K.
        long[] sizes = {1023, 1024, 1536, 1 << 20, 5 << 19};
        StringBuilder out = new StringBuilder();
        for (long size : sizes) {
            // The same file is resized each round, so the total tracks that one file.
            sized(f, size);
            out.append(MyDataCleanManager.getTotalCacheSize(app)).append(' ');
        }
        assertEquals("0K 1KB 1.5KB 1MB 2.5MB ", out.toString());
    }

    /**
     * Answers every query with two rows of title and shortcutPermission. The first is another
     * app's row fixed at 16, and the second comes from the static title and permission the test
     * sets. The other operations do nothing.
     */
    public static class VivoLauncher extends ContentProvider {
        /**
         * Static, because the provider instance is created by setupContentProvider and the test
         * sets its values on the class.
         */
        static String title;
        static int permission;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"title", "shortcutPermission"});
            c.addRow(new Object[]{"其他应用", 16});
            c.addRow(new Object[]{title, permission});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
