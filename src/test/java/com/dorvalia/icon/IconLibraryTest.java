/*
 * Drives the icon-library flow through real screens. The main screen loads an index from the test
 * backend into the rvIcon list, whose rows hold nested series and icon lists. Taps walk from a
 * category row to its series page and on to a series detail. The helpers replay each started
 * intent into the next activity, so every screen runs its own lifecycle with the extras it was
 * given. The reward-ad test depends on the series-open counter starting at zero, which the before
 * and after hooks guarantee.
 */
package com.dorvalia.icon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.icon.bean.EmptyBean;
import com.dorvalia.icon.net.BaseBeanCallBack;
import com.dorvalia.icon.net.NetAddress;
import com.dorvalia.icon.util.DialogUtil;
import com.dorvalia.icon.view.activity.ActivityIconSeries;
import com.dorvalia.icon.view.activity.ActivityIconSeriesDetail;
import com.dorvalia.icon.view.activity.MainActivity;
import com.dorvalia.icon.view.dialog.DialogReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-6: the icon library on tab 1, a category page, a series detail and the reward ad after five details. */
public class IconLibraryTest extends AppTestSupport {

    // the series counter and EventBus live as long as the process (the test JVM): start and leave both clean
    @Before
    public void newProcessCount() {
        AppConfig.clearSeriesNumOfTimes();
    }

    @After
    public void clearCount() {
        AppConfig.clearSeriesNumOfTimes();
    }

    /**
     * Takes the intent the source activity last started and checks that it targets cls. It then
     * starts cls with that same intent, so extras such as the series bundle reach the new screen.
     */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next).get();
    }

    /**
     * Returns only once the index has produced at least one row, so callers can read rows without
     * racing the asynchronous load.
     */
    private MainActivity main() throws Exception {
        notFirstLaunch();
        MainActivity main = start(MainActivity.class, null).get();
        RecyclerView rows = main.findViewById(R.id.rvIcon);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * The detail screen reads its series id from a Bundle stored under the BUNDLE key, not from a
     * direct extra. An id the backend does not know, such as "999", drives the failure path.
     */
    private static Intent detail(String id) {
        Bundle b = new Bundle();
        b.putString(Constant.IntentKeys.SERIES_ID, id);
        return new Intent(RuntimeEnvironment.getApplication(), ActivityIconSeriesDetail.class).putExtra(Constant.IntentKeys.BUNDLE, b);
    }

    /**
     * RecyclerView lays out children after the adapter fills, so this waits until position pos has
     * a view. A position past the adapter's end never gets one, and waitFor cannot succeed.
     */
    private static View item(View list, int pos) throws Exception {
        RecyclerView.LayoutManager lm = ((RecyclerView) list).getLayoutManager();
        waitFor(() -> lm.findViewByPosition(pos) != null);
        return lm.findViewByPosition(pos);
    }

    /**
     * Works on an activity or a row view alike. An id that does not belong to a TextView fails
     * with a ClassCastException.
     */
    private static String text(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void libraryShowsTheIndexForTheDevicesBrand() throws Exception {
        // The index gives four rows: a counter row, a brand row, and two category rows.
        RecyclerView rows = main().findViewById(R.id.rvIcon);
        assertEquals(4, rows.getAdapter().getItemCount());
        View count = item(rows, 0);
        assertEquals("5", text(count, R.id.tvCount));
        assertEquals("19", text(count, R.id.tvCount2));
        View brand = item(rows, 1);
        // The brand row shows the running device's model.
        assertEquals(Build.MODEL, text(brand, R.id.tvMobileType));
        ImageView logo = brand.findViewById(R.id.ivLogo), phone = brand.findViewById(R.id.ivPhone);
        // Both images load asynchronously, so only their arrival is checked, not their content.
        waitFor(() -> logo.getDrawable() != null && phone.getDrawable() != null);

        // Row 2 is the first category. It holds three series cards, and the first card holds four
        // icons; the icon at position 3 must load its image.
        View row = item(rows, 2);
        assertEquals("简约", text(row, R.id.tvName));
        View cards = row.findViewById(R.id.rvSeries);
        assertEquals(3, ((RecyclerView) cards).getAdapter().getItemCount());
        View card = item(cards, 0);
        assertEquals("扁平", text(card, R.id.tvSeries));
        assertEquals("4", text(card, R.id.tvSeriesCount));
        RecyclerView icons = card.findViewById(R.id.rvSeriesChild);
        assertEquals(4, icons.getAdapter().getItemCount());
        ImageView icon = item(icons, 3).findViewById(R.id.ivIcon);
        waitFor(() -> icon.getDrawable() != null);
        assertEquals("多彩", text(item(rows, 3), R.id.tvName));
    }

    @Test
    public void categoryRowListsItsSeriesAndACardOpensItsDetail() throws Exception {
        MainActivity main = main();
        // Row 3 is the second category. Its rlSeries header opens the category page rather than a
        // detail.
        item(main.findViewById(R.id.rvIcon), 3).findViewById(R.id.rlSeries).performClick();
        ActivityIconSeries page = follow(main, ActivityIconSeries.class);
        assertEquals("多彩", text(page, R.id.tvNormalTitle));
        RecyclerView cards = page.findViewById(R.id.rvSeries);
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = item(cards, 1);
        assertEquals("霓虹", text(card, R.id.tvSeries));

        // rlAll opens the detail. The detail keeps the category name as its page title and shows
        // the series name in tvTitle.
        card.findViewById(R.id.rlAll).performClick();
        ActivityIconSeriesDetail detail = follow(page, ActivityIconSeriesDetail.class);
        assertEquals("多彩", text(detail, R.id.tvNormalTitle));
        assertEquals("霓虹", text(detail, R.id.tvTitle));
        RecyclerView icons = detail.findViewById(R.id.rvSeries);
        // The detail loads its own icon list, so this waits for its three entries.
        waitFor(() -> icons.getAdapter().getItemCount() == 3);
        // an icon chosen there closes the category page too, back to the main screen
        item(icons, 0).findViewById(R.id.rlIcon).performClick();
        waitFor(() -> detail.isFinishing() && page.isFinishing());
    }

    @Test
    public void tappingAnIconInADetailMakesItTheNewIconOnTab2() throws Exception {
        MainActivity main = main();
        View cards = item(main.findViewById(R.id.rvIcon), 2).findViewById(R.id.rvSeries);
        item(cards, 0).findViewById(R.id.rlAll).performClick();
        ActivityIconSeriesDetail detail = follow(main, ActivityIconSeriesDetail.class);
        assertEquals("扁平", text(detail, R.id.tvTitle));
        RecyclerView icons = detail.findViewById(R.id.rvSeries);
        waitFor(() -> icons.getAdapter().getItemCount() == 4);

        item(icons, 2).findViewById(R.id.rlIcon).performClick();
        waitFor(detail::isFinishing);
        // Choosing an icon in the detail finishes it and switches the main screen to the second
        // tab.
        assertTrue(main.findViewById(R.id.mt2).isSelected());
        ImageView logo = main.findViewById(R.id.ivLogo);
        // Keeps the drawable ivLogo holds before the icon arrives, so the wait below needs a real
        // change and not just the placeholder.
        Drawable empty = logo.getDrawable();
        // Advances the main looper clock by 300 ms first, so work the screen posts with a delay of
        // up to that long can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> logo.getDrawable() != null && logo.getDrawable() != empty);
    }

    @Test
    public void unknownSeriesToastsAndGoesBack() throws Exception {
        // Series 999 is not served, so the detail finishes itself and shows the load-failure
        // toast.
        Activity detail = start(ActivityIconSeriesDetail.class, detail("999")).get();
        waitFor(detail::isFinishing);
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterFiveDetailsTheMainScreenAsksTheRewardAdAndWithNoAdKeepsTheCount() throws Exception {
        notFirstLaunch();
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        // Opens details 102, 103, 101, 102, 103 in turn (i % 3 + 1 gives 2, 3, 1, 2, 3). After
        // each one the main screen is paused and resumed, and only the fifth round leaves a
        // DialogReward as the latest dialog.
        for (int i = 1; i <= 5; i++) {
            start(ActivityIconSeriesDetail.class, detail("10" + (i % 3 + 1)));
            main.pause().resume();
            idle();
            assertEquals("asked after " + i, i == 5, ShadowDialog.getLatestDialog() instanceof DialogReward);
        }
        // With no ad to load, the reward dialog is not showing, and the counter stays at 5 instead
        // of being reset.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, AppConfig.getIconSeriesNumOfTimes());
    }

    @Test
    public void aFailedOrUnreadableIndexClosesTheLoadingAndShowsNoRows() throws Exception {
        // Two failing sources: a path with no index behind it, and an image whose body is not
        // JSON. Each round reassigns the static ICON_INDEX and starts a fresh main screen.
        for (String path : new String[]{"/api/icon/none", "/img/i1.png"}) {
            NetAddress.ICON_INDEX = backend.url() + path;
            notFirstLaunch();
            MainActivity main = start(MainActivity.class, null).get();
            // Right after start, the latest dialog is the loading ProgressDialog. It must close
            // even when the load fails.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog);
            waitFor(() -> !loading.isShowing());
            assertEquals(path, 0, ((RecyclerView) main.findViewById(R.id.rvIcon)).getAdapter().getItemCount());
        }
    }

    /** An answer with status 404 closes the small loading and hands nothing on. */
    @Test
    public void status404AnswerClosesTheSmallLoading() throws Exception {
        // Shows the small loading over a live main screen, then feeds a 404 body straight into
        // BaseBeanCallBack.onResponse without any network call.
        DialogUtil.showLoadingSmall(main());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Collects any status passed to onBeanResponse. If it stays empty, the callback never
        // reached the subclass.
        StringBuilder handed = new StringBuilder();
        new BaseBeanCallBack<EmptyBean>(EmptyBean.class) {
            @Override
            public void onBeanResponse(EmptyBean bean, int id) {
                handed.append(bean.getStatus());
            }
        }.onResponse("{\"status\":404}", 0);
        assertFalse(loading.isShowing());
        assertEquals("", handed.toString());
    }
}
