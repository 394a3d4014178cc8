/*
 * Tests the second tab, where the user picks an installed app, chooses a new icon and pins a
 * shortcut under a new name. The helpers install launchable apps into the package manager, open
 * the tab, and walk the logo menu or the app slot into ActivityPackage, finding views by their
 * text. A chosen icon reaches MainActivity as an EventChooseIcon posted on EventBus, either by the
 * icon pages or directly by postIcon. Confirming then pins through ShortcutManager, sends the
 * legacy install broadcast, or shows the permission notice, depending on the manufacturer's
 * permission code. The test registers itself on EventBus only to capture the word icon's bitmap,
 * and unregisters after every test.
 */
package com.dorvalia.icon;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvalia.icon.event.EventChooseIcon;
import com.dorvalia.icon.view.activity.ActivityPackage;
import com.dorvalia.icon.view.activity.ActivityWords;
import com.dorvalia.icon.view.activity.MainActivity;
import com.dorvalia.icon.view.dialog.DialogPackage;
import com.dorvalia.icon.view.dialog.DialogShortCutNotice;
import com.dorvalia.icon.weight.ViewWord;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 (换图标): the app to replace, the new icon from its sources, and the pinned shortcut. */
public class Tab2Test extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bitmap carried by the last EventChooseIcon received while this test was registered.
     */
    private Bitmap posted;

    @After
    public void unregister() {
        // Runs after every test, including those that never registered.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pickedAppShowsOnTab2() throws Exception {
        // The two icons have different shapes, 40×20 and 20×40, so the aspect of the shown icon
        // tells which app was picked.
        install("com.example.mail", "Mail", 40, 20);
        install("com.example.maps", "Maps", 20, 40);
        // A package with no launcher activity, which must stay out of the list.
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        shadowOf(app.getPackageManager()).installPackage(service);
        MainActivity main = tab2();
        ActivityPackage grid = pick(main, null, "Maps");
        String listed = texts(grid.findViewById(R.id.rvPackage));
        assertEquals("Mail\nMaps\n", listed); // neither the app without a launcher entry nor this app
        assertTrue(grid.isFinishing());
        assertEquals("Maps", ((EditText) main.findViewById(R.id.edApp)).getText().toString());
        assertEquals("请选择新的图标", ShadowToast.getTextOfLatestToast());
        ImageView ivApp = main.findViewById(R.id.ivApp);
        // Maps' icon is 20×40, so a height twice the width identifies it.
        waitFor(() -> ivApp.getDrawable() != null && ivApp.getDrawable().getIntrinsicHeight() == 2 * ivApp.getDrawable().getIntrinsicWidth());
    }

    /** The installed-apps sheet shows its titled page; its back arrow closes it. */
    @Test
    public void installedAppsSheetShowsAndBackCloses() {
        DialogPackage sheet = new DialogPackage(tab2());
        sheet.show();
        assertEquals("已安装应用", ((TextView) sheet.findViewById(R.id.tvNormalTitle)).getText().toString());
        sheet.findViewById(R.id.ivBack).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void installedAppIconBecomesNewIcon() throws Exception {
        install("com.example.maps", "Maps", 20, 40);
        MainActivity main = tab2();
        // Picked through this menu item, the app's icon becomes the new icon instead of selecting
        // the app. That leaves the app field empty and makes the toast ask for an app.
        assertTrue(pick(main, "已安装应用图标", "Maps").isFinishing());
        assertEquals("请选择应用", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) main.findViewById(R.id.edApp)).getText().toString());
        ImageView ivLogo = main.findViewById(R.id.ivLogo);
        waitFor(() -> ivLogo.getDrawable() != null && ivLogo.getDrawable().getIntrinsicHeight() == 2 * ivLogo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void albumPhotoIsCroppedSavedAndShown() throws Exception {
        // Granting storage first skips the permission notice, so the menu goes straight to the
        // gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = tab2();
        menu(main, "手机相册");
        ShadowActivity sa = shadowOf(main);
        ShadowActivity.IntentForResult gallery = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning the photo makes the screen start a crop activity on that same uri.
        sa.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        // the crop app writes its 60×30 result where it was told to
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // Writes a 60×30 png at the crop intent's output path.
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_ARGB), "png", out);
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The cropped image ends up as the only png in the DCIM folder of the external files dir,
        // and the crop output is gone.
        File[] saved = main.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(60, ImageIO.read(saved[0]).getWidth());
        assertFalse(out.exists());
        assertEquals("请选择应用", ShadowToast.getTextOfLatestToast());
        ImageView ivLogo = main.findViewById(R.id.ivLogo);
        // 60×30 means the width is twice the height.
        waitFor(() -> ivLogo.getDrawable() != null && ivLogo.getDrawable().getIntrinsicWidth() == 2 * ivLogo.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void wordIconBecomesNewIcon() throws Exception {
        MainActivity main = tab2();
        ImageView ivLogo = main.findViewById(R.id.ivLogo);
        Drawable empty = ivLogo.getDrawable();
        menu(main, "文字图标");
        ActivityWords words = start(ActivityWords.class, shadowOf(main).getNextStartedActivity()).get();
        ViewWord word = words.findViewById(R.id.vWord);
        // The word view's first child is the EditText holding the text.
        EditText text = (EditText) word.getChildAt(0);
        text.setText("微");
        // Fragment 0 sets the text color and size, and fragment 1 sets the background color.
        List<Fragment> pages = words.getSupportFragmentManager().getFragments();
        ColorPicker textPicker = pages.get(0).getView().findViewById(R.id.vPicker);
        textPicker.setColor(Color.RED);
        ColorPicker bgPicker = pages.get(1).getView().findViewById(R.id.vPicker);
        bgPicker.setColor(Color.BLUE);
        ((SeekBar) pages.get(0).getView().findViewById(R.id.sizeBar)).setProgress(90);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) word.getBackground()).getColor());
        assertEquals(90f, text.getTextSize(), 0);

        // Registers just before confirming, so onIcon catches the bitmap ActivityWords posts.
        EventBus.getDefault().register(this);
        words.findViewById(R.id.tvBtn).performClick();
        assertTrue(words.isFinishing());
        // The posted bitmap matches the word view's laid-out size.
        assertEquals(word.getWidth(), posted.getWidth());
        assertEquals(word.getHeight(), posted.getHeight());
        assertEquals("请选择应用", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ivLogo.getDrawable() instanceof BitmapDrawable && ivLogo.getDrawable() != empty);
    }

    @Subscribe
    public void onIcon(EventChooseIcon event) {
        posted = event.getBitmap();
    }

    @Test
    public void shortcutPinnedThenLauncherAnswerBringsNotice() throws Exception {
        MainActivity main = ready("My Mail");
        main.findViewById(R.id.tvBtn).performClick();
        // the launcher permission is not granted: a toast, and the request still goes out
        assertEquals("未获取到权限", ShadowToast.getTextOfLatestToast());
        // The pin request shows up in getPinnedShortcuts.
        List<ShortcutInfo> pinned = pinned();
        assertEquals(1, pinned.size());
        assertEquals("My Mail", pinned.get(0).getShortLabel().toString());
        // The shortcut launches Mail's launcher activity, and its icon is the posted 30×50 bitmap.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), pinned.get(0).getIntent().getComponent());
        assertEquals(30, pinned.get(0).getIcon().getBitmap().getWidth());
        assertEquals(50, pinned.get(0).getIcon().getBitmap().getHeight());
        // The notice waits for the launcher's answer, so it is not up right after the tap.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogShortCutNotice);
        idle(); // the launcher's answer (Robolectric's ShortcutManager sends the callback) arrives
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof DialogShortCutNotice && notice.isShowing());
        assertTrue(texts(notice.getWindow().getDecorView()).startsWith("已建立新的图标\n新图标已添加到桌面"));
    }

    /** Below Android 6 the launcher's install broadcast goes out and this app's launcher entry is switched back. */
    @Test
    public void legacyShortcutBroadcastSwitchesLauncherEntryBack() throws Exception {
        MainActivity main = ready("Old Mail");
        int sdk = Build.VERSION.SDK_INT;
        // Pretends API 22 only for the tap, and restores SDK_INT in finally so later code and
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            main.findViewById(R.id.tvBtn).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The install broadcast is the last one sent.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Old Mail", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // Looks up ActivityLaunch by its full class name. An enabled state means the entry was
        // switched back on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.dorvalia.icon.view.activity.ActivityLaunch")));
    }

    @Test
    public void confirmChecksIconThenAppThenNameAndClearEmptiesPage() throws Exception {
        install("com.example.mail", "Mail", 40, 40);
        MainActivity main = tab2();
        TextView btn = main.findViewById(R.id.tvBtn);
        EditText name = main.findViewById(R.id.edApp);
        View clear = main.findViewById(R.id.llClear);
        pick(main, null, "Mail");
        // Picking only the app toasts about the missing icon.
        assertEquals("请选择新的图标", ShadowToast.getTextOfLatestToast());
        // With the name cleared, posting the icon leaves the name as the missing item.
        name.setText("");
        postIcon();
        assertEquals("请输入替换名字", ShadowToast.getTextOfLatestToast());
        // The button only turns active once icon, app and name are all present. Typing "M" turns
        // it on and shows the clear control.
        assertFalse(btn.isSelected());
        name.setText("M");
        assertTrue(btn.isSelected());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Clear empties edApp, which also drops the picked app, so posting the icon now asks for
        // the app.
        clear.performClick();
        assertEquals("", name.getText().toString());
        assertFalse(btn.isSelected());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        postIcon();
        assertEquals("请选择应用", ShadowToast.getTextOfLatestToast());
        name.setText("M");
        // With a name but no app, confirming pins nothing.
        btn.performClick();
        assertTrue(pinned().isEmpty());
    }

    @Test
    public void shortcutPermissionOffOrUnknownAsksFirst() throws Exception {
        // MIUI with the shortcut op refused: the notice, nothing pinned
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(10017, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ready("A").findViewById(R.id.tvBtn).performClick();
        // The refused state shows the notice carrying shortcut_msg1.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.shortcut_msg1)));
        assertTrue(pinned().isEmpty());

        // EMUI on Android 10+, state unknown: the notice once, then the help line; the next tap pins
        ShadowBuild.setManufacturer("HUAWEI");
        MainActivity main = ready("B");
        main.findViewById(R.id.tvBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On HUAWEI the state is unknown, so the first tap shows the notice and pins nothing.
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("重要提示\n"));
        assertTrue(pinned().isEmpty());
        // The authorize button opens the app details screen and reveals tvPermissionHelp.
        click(dialog.getWindow().getDecorView(), "去授权");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction()); // no vendor screen here
        TextView help = main.findViewById(R.id.tvPermissionHelp);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals("如果桌面没有出现新图标，请前往设置开启“创建桌面快捷方式”权限，或查看教程", help.getText().toString());
        Thread.sleep(1100); // OnMultiClickListener drops a second tap within a second
        main.findViewById(R.id.tvBtn).performClick();
        assertEquals(1, pinned().size());
    }

    @Test
    public void albumAsksStoragePermissionFirst() throws Exception {
        MainActivity main = tab2();
        // The first round denies the request, so the gallery never opens.
        requestStorage(main, false);
        assertEquals("获取相关权限失败，相关权限或被禁止，请在设置-权限管理中赋予相关权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Waits past the one-second tap guard before the menu is opened again.
        Thread.sleep(1100);
        requestStorage(main, true);
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** 手机相册 without the storage permission: the notice, 开始授权, and the system's answer. */
    private void requestStorage(MainActivity main, boolean grant) throws Exception {
        menu(main, "手机相册");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).startsWith("授权提醒\n"));
        click(notice.getWindow().getDecorView(), "开始授权");
        // The notice starts a permission activity through the application. Its class is read from
        // the intent and started with that intent.
        Intent ask = shadowOf(app).getNextStartedActivity();
        Activity asking = start(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).get();
        // The last request carries the request code that the answer must echo.
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(asking).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Grants in the package manager too, so the app's own later checks see the permission.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, and both
        // requested permissions get the same answer.
        int answer = grant ? 0 : -1;
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        idle();
    }

    /** Tab 2 with the app Mail picked, a 30×50 icon chosen and the name typed. */
    private MainActivity ready(String label) throws Exception {
        install("com.example.mail", "Mail", 40, 40);
        MainActivity main = tab2();
        pick(main, null, "Mail");
        postIcon();
        ((EditText) main.findViewById(R.id.edApp)).setText(label);
        // A selected tvBtn shows that icon, app and name are all set.
        assertTrue(main.findViewById(R.id.tvBtn).isSelected());
        return main;
    }

    /** A new icon as the icon pages hand it over. */
    private static void postIcon() {
        EventBus.getDefault().post(new EventChooseIcon(Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888)));
    }

    private List<ShortcutInfo> pinned() {
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private MainActivity tab2() {
        MainActivity main = start(MainActivity.class, null).get();
        main.findViewById(R.id.mt2).performClick();
        idle();
        return main;
    }

    /** From tab 2 (the menu item, or the original-app slot when null) to the installed apps, tapping label. */
    private ActivityPackage pick(MainActivity main, String menuItem, String label) throws Exception {
        // A null menuItem taps the app slot ivApp; otherwise the item is chosen from the logo
        // menu.
        if (menuItem == null) {
            main.findViewById(R.id.ivApp).performClick();
        } else {
            menu(main, menuItem);
        }
        ActivityPackage grid = start(ActivityPackage.class, shadowOf(main).getNextStartedActivity()).get();
        View list = grid.findViewById(R.id.rvPackage);
        // Waits until the list contains the label, since the apps load asynchronously.
        waitFor(() -> texts(list).contains(label));
        click(list, label);
        return grid;
    }

    private static void menu(MainActivity main, String item) {
        // The logo opens a menu dialog whose items are found by their text.
        main.findViewById(R.id.ivLogo).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** Installs a launchable app whose icon is a w×h bitmap. */
    private void install(String pkg, String label, int w, int h) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel gives the label directly, without a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // An activity with a MAIN/LAUNCHER filter is what puts the app in the list.
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);
        // The icon is a bare w×h bitmap, so its shape can be checked once it is shown.
        pm.setUnbadgedApplicationIcon(pkg, new BitmapDrawable(app.getResources(), Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    /** Taps the view showing text, or its nearest ancestor that takes taps. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text equals
     * text, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
