/*
 * Covers MainActivity's bottom tabs and its double back-press exit, the remote config it fetches
 * on start, and the video ad it opens when the app comes back to the foreground. The ad path is
 * gated by three things: the kgs.GDT system property, the hide time stored in shared preferences,
 * and the hide duration taken from the config. comeBack drives the activity through stop and
 * restart with a chosen hide time. The tests then read the application's next started activity to
 * see whether the ad page opened. The property is cleared after every test, so later tests run
 * with ads off.
 */
package com.dorvalia.icon;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.icon.net.NetAddress;
import com.dorvalia.icon.view.activity.ActivityLaunch;
import com.dorvalia.icon.view.activity.FetchADActivity;
import com.dorvalia.icon.view.activity.MainActivity;
import com.dorvalia.icon.view.fragment.Fragment1;
import com.dorvalia.icon.view.fragment.Fragment2;
import com.dorvalia.icon.view.fragment.Fragment3;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 14 and 15: the main screen's tabs and back key, its remote config, and the ad on coming back. */
public class MainScreenTest extends AppTestSupport {

    @Before
    public void agreed() {
        // Every test here starts MainActivity and needs to be past the first-launch step.
        notFirstLaunch();
    }

    @After
    public void adsOff() {
        System.clearProperty("kgs.GDT");
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        // Fragment1 is in mainContent on launch, and each tab button swaps the fragment shown
        // there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(Fragment1.class, shown(main));
        main.findViewById(R.id.mt2).performClick();
        assertSame(Fragment2.class, shown(main));
        main.findViewById(R.id.mt3).performClick();
        assertSame(Fragment3.class, shown(main));
        main.findViewById(R.id.mt1).performClick();
        assertSame(Fragment1.class, shown(main));

        // The first back press only toasts and keeps the activity; the second one finishes it.
        pressBack(main);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void remoteConfigSetsHideDurationAndStoresPush() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The config arrives asynchronously. The backend's ad config sets the hide duration to
        // 5000 ms, and its push config is stored with status 1, flag 1 and a url.
        waitFor(() -> AppConfig.getHideDuration() == 5000L && AppConfig.getPushConfig() != null);
        assertEquals(1, AppConfig.getPushConfig().getStatus());
        assertEquals(1, AppConfig.getPushConfig().getData().getFlag());
        assertEquals("https://www.example.com/apps", AppConfig.getPushConfig().getData().getUrl());
    }

    @Test
    public void comingBackAfterHideDurationOpensVideoAdThatClosesOnNoAd() throws Exception {
        System.setProperty("kgs.GDT", "true");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start launches nothing, so any ad seen later comes from coming back.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Hidden 6000 ms ago is past the 5000 ms duration, so coming back opens FetchADActivity.
        Intent ad = comeBack(main, 6000);
        assertEquals(FetchADActivity.class.getName(), ad.getComponent().getClassName());
        ActivityController<FetchADActivity> page = Robolectric.buildActivity(FetchADActivity.class, ad).setup();
        // With no ad available, the ad page finishes itself.
        idle();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy(); // else it stays in utilcodex's (static) activity list for later tests
    }

    /** The gates before the ad: within the hide duration, with ads off, and on the launch screen. */
    @Test
    public void noAdWithinDurationOrWhenAdsOffOrOnLaunchScreen() throws Exception {
        System.setProperty("kgs.GDT", "true");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 3000 ms is within the 5000 ms duration, so no ad opens.
        assertNull(comeBack(main, 3000));

        System.clearProperty("kgs.GDT");
        // Past the duration but with kgs.GDT cleared, still no ad opens.
        assertNull(comeBack(main, 6000));

        System.setProperty("kgs.GDT", "true");
        // With the main screen stopped, ActivityLaunch starts against a hide time 6000 ms old and
        // still opens nothing.
        main.pause().stop();
        ActivityController<ActivityLaunch> launch = Robolectric.buildActivity(ActivityLaunch.class).create();
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_hide_time, System.currentTimeMillis() - 6000L);
        launch.start();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An answer that is not code 200 (here the push config's) leaves the hide duration as it was. */
    @Test
    public void adConfigWithoutCode200KeepsHideDuration() throws Exception {
        // Pointing the ad-config address at the push endpoint gives an answer without code 200.
        NetAddress.AD_CONFIG = NetAddress.PUSH_CONFIG;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until no OkHttp call is running and the push config is stored, so the ad-config
        // answer has surely been handled before the duration is read.
        waitFor(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0 && AppConfig.getPushConfig() != null);
        assertEquals(180000L, AppConfig.getHideDuration());
    }

    /** After the config (5 s) has arrived: to the background, hidden since msAgo, and back; the activity it opened or null. */
    private static Intent comeBack(ActivityController<MainActivity> main, long msAgo) throws Exception {
        // Waits for the config's 5000 ms first, so the gate compares against it and not against
        // the initial 180000 ms.
        waitFor(() -> AppConfig.getHideDuration() == 5000L);
        main.pause().stop();
        // Written after stop, so the value the restart reads is exactly msAgo old.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_hide_time, System.currentTimeMillis() - msAgo);
        main.restart().resume(); // onRestart, onStart: as Android brings it back
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Class<?> shown(MainActivity main) {
        idle();
        // Idles first so pending fragment transactions commit. The fragment in mainContent must be
        // visible, not just attached.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        assertTrue(f.isVisible());
        return f.getClass();
    }

    private static void pressBack(MainActivity main) {
        // Sends both halves of a back press through dispatchKeyEvent, rather than calling
        // onBackPressed directly.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
