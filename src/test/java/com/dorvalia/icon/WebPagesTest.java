/*
 * Drives the two web page activities under Robolectric and checks what each shows and loads. Each
 * test builds a page through open, passing an Intent whose "Bundle" extra comes from page, then
 * reads the title view and the shadow of the page's WebView. The X5 page keeps its WebView as the
 * first child of the wb container, while the system page exposes it directly as wbReport. Back
 * handling is checked through both the ivBack button and a back key press. The later tests call
 * each page's WebViewClient directly to check link routing and certificate errors.
 */
package com.dorvalia.icon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvalia.icon.view.activity.ActivityWebView;
import com.dorvalia.icon.view.activity.ActivityWebViewX5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the web pages opened with a title and a URL in the "Bundle" extra. */
public class WebPagesTest extends AppTestSupport {

    /**
     * setup() runs the activity through create, start and resume before get() returns it, so the
     * page has already read its extra and loaded its URL, or toasted and finished, by the time a
     * test sees it.
     */
    private static Activity open(Class<? extends Activity> cls, Bundle b) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // A null bundle leaves the extra out entirely, which is the case
        // pagesWithoutBundleToastAndClose relies on.
        if (b != null) i.putExtra("Bundle", b);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static Bundle page(String title, String url) {
        Bundle b = new Bundle();
        b.putString(Constant.IntentKeys.TITLE, title);
        b.putString(Constant.IntentKeys.WEB_URL, url);
        return b;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvNormalTitle)).getText().toString();
    }

    /** The system WebView inside the X5 stand-in. */
    private static ShadowWebView x5(Activity a) {
        // Relies on the WebView being child 0 of the wb container; if another view comes first,
        // the cast throws ClassCastException.
        return shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.wb)).getChildAt(0));
    }

    private static void pressBack(Activity a) {
        // Sends a full down and up pair, as a real key press would, so the page sees the back key
        // whichever of the two events it acts on; idle then runs any work the press posted before
        // the test asserts.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void x5PageLoadsUnderTitleAndBackStepsBackThenCloses() {
        Activity a = open(ActivityWebViewX5.class, page("关于我们", "https://a.example/1"));
        assertEquals("关于我们", title(a));
        ShadowWebView web = x5(a);
        assertEquals("https://a.example/1", web.getLastLoadedUrl());

        // Per the assertions, this history leaves exactly two steps back. The ivBack click and the
        // back key each call goBack, so goBack is counted twice and the page stays open. The third
        // back then finds nothing left to go back to and closes the page.
        for (int i = 1; i <= 3; i++) web.pushEntryToHistory("https://a.example/" + i); // links followed
        a.findViewById(R.id.ivBack).performClick();
        pressBack(a);
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void systemWebPageLoadsUnderTitleAndBackCloses() {
        Activity a = open(ActivityWebView.class, page("用户协议", "https://a.example/terms"));
        assertEquals("用户协议", title(a));
        assertEquals("https://a.example/terms", shadowOf((WebView) a.findViewById(R.id.wbReport)).getLastLoadedUrl());
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }

    // ---- rules the pages rest on ----

    /** Without the Bundle both pages toast and close. */
    @Test
    public void pagesWithoutBundleToastAndClose() {
        // The expected text is read from resources, so a change to the wording does not break the
        // test.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.toast_str2);
        for (Class<? extends Activity> cls : new Class[]{ActivityWebViewX5.class, ActivityWebView.class}) {
            // Clears toasts from the previous pass, so the second page cannot pass on a toast
            // shown by the first.
            ShadowToast.reset();
            Activity a = open(cls, null);
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertTrue(cls.getSimpleName(), a.isFinishing());
        }
    }

    /** Links tapped in the X5 page: web links load in the page, store links go to the store (a toast when none). */
    @Test
    public void x5LinksLoadInPageOrGoToStore() {
        Activity a = open(ActivityWebViewX5.class, page("建议反馈", "https://a.example/1"));
        ShadowWebView web = x5(a);
        WebView view = (WebView) ((ViewGroup) a.findViewById(R.id.wb)).getChildAt(0);
        // A true result means the page handled the link itself; for a web link it loads the URL
        // into the same view, as getLastLoadedUrl shows.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://a.example/2"));
        assertEquals("https://a.example/2", web.getLastLoadedUrl());
        // No app in the test environment handles market: links, so the page shows its no-store
        // toast. The last loaded URL stays /2, which shows the store link was not loaded in the
        // page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x.y"));
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        assertEquals("https://a.example/2", web.getLastLoadedUrl());
    }

    /** A certificate that fails: the notice's first button, like the second, stops the load on both pages. */
    @Test
    public void sslErrorNeverProceeds() {
        for (Class<? extends Activity> cls : new Class[]{ActivityWebViewX5.class, ActivityWebView.class}) {
            Activity a = open(cls, page("建议反馈", "https://a.example/1"));
            // The two pages hold their WebView in different places, so it is looked up per class.
            WebView view = cls == ActivityWebView.class ? a.findViewById(R.id.wbReport)
                    : (WebView) ((ViewGroup) a.findViewById(R.id.wb)).getChildAt(0);
            StringBuilder answer = new StringBuilder();
            // The SslError argument is null, so this also checks that both clients show their
            // notice without reading the error.
            shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
                @Override public void proceed() { answer.append("proceed"); }
                @Override public void cancel() { answer.append("cancel"); }
            }, null);
            // The positive button is the one most likely to proceed, so it is the one tested.
            // Comparing the whole recorded string to "cancel" fails both if proceed was called and
            // if cancel was called twice.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(cls.getSimpleName(), "cancel", answer.toString());
        }
    }
}
