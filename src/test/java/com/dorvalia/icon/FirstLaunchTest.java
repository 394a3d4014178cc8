/*
 * Tests first and repeat launches: the agreement dialog blocks until its checkbox is ticked, and
 * acceptance clears the first-start flag and starts the analytics SDK. The splash then hands over
 * to MainActivity, which shows Fragment1. A second launch in the same test finds the stored flag
 * and shows no dialog.
 */
package com.dorvalia.icon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.dorvalia.icon.view.activity.ActivityLaunch;
import com.dorvalia.icon.view.activity.MainActivity;
import com.dorvalia.icon.view.fragment.Fragment1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the agreement on first launch, then splash (no ad) to the main screen; a later launch skips the agreement. */
public class FirstLaunchTest extends AppTestSupport {

    @Test
    public void agreementOnFirstLaunchThenMainScreen() {
        ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("同意"));

        dialog.findViewById(R.id.tvNoticeSure).performClick();
        // Confirming without the checkbox only shows a toast: the dialog stays, the flag stays set
        // and no SDK is started.
        assertEquals("请勾选已经阅读相关协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(AppConfig.isFirstStart());
        assertFalse(umInit());

        ((CheckBox) dialog.findViewById(R.id.cbNotice)).setChecked(true);
        dialog.findViewById(R.id.tvNoticeSure).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppConfig.isFirstStart());
        assertTrue(umInit());

        Intent next = toMain(launch);
        // MainActivity is built from the captured intent, the one the launch screen sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof Fragment1);

        // 再次启动：不再弹协议，直接进主页
        ShadowDialog.reset();
        // With the recorded dialogs cleared just above, getLatestDialog can only return one shown
        // by this second launch, so null proves none was.
        toMain(Robolectric.buildActivity(ActivityLaunch.class).setup().get());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The analytics SDK was started (SdkUtil.initAllSdks): its stand-in logs each init. */
    private static boolean umInit() {
        return ShadowLog.getLogsForTag("UMConfigure").stream().anyMatch(l -> l.msg.startsWith("init "));
    }

    /** The splash answers onFailed (no ad); after the 500 ms delay the launch screen opens MainActivity and closes. */
    private static Intent toMain(ActivityLaunch launch) {
        // 600 ms passes the 500 ms delay with room to spare, so the posted start of MainActivity
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing confirms the launch screen closed itself after starting MainActivity.
        assertTrue(launch.isFinishing());
        return next;
    }
}
