/*
 * Drives CommonBrowserActivity through a page's life by calling the WebViewClient and
 * WebChromeClient callbacks directly on Robolectric's ShadowWebView, since no real page loads. It
 * checks the loaded url and title, and the progress bar at 60. It then checks that the retry view
 * appears after an error plus page finish and goes away after a clean reload. Finally, the back
 * key must step through history before finishing. WebActivity, opened with title and url extras,
 * must load the same way.
 */
package com.velnevio.xkkmtc;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.leon.test.activity.WebActivity;
import com.velnevio.xkkmtc.base.Constant;
import com.velnevio.xkkmtc.ui.activity.CommonBrowserActivity;
import com.velnevio.xkkmtc.widget.BrowserView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser pages load their url under their title, show progress, an error view with retry, and walk back through history. */
public class BrowserTest extends AppTest {

    @Test
    public void browserLoadsShowsProgressRetriesAfterAnErrorAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        CommonBrowserActivity.start(app, "隐私政策", Constant.Privacy);
        CommonBrowserActivity activity = Robolectric.buildActivity(CommonBrowserActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        BrowserView web = activity.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        // getLastLoadedUrl holds the argument of the last loadUrl, so this confirms the url from
        // the start intent reached the WebView.
        assertEquals(Constant.Privacy, shadowWeb.getLastLoadedUrl());
        assertTrue(screenText(activity).contains("隐私政策"));

        ProgressBar bar = activity.findViewById(R.id.pb_progressbar);
        WebViewClient client = shadowWeb.getWebViewClient();
        client.onPageStarted(web, Constant.Privacy, null);
        shadowWeb.getWebChromeClient().onProgressChanged(web, 60);
        // Visibility is checked only after both the start and progress callbacks, so either one
        // may be what shows the bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(60, bar.getProgress());

        // A failed load, in the order WebView reports it: the error, then the page finished.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", Constant.Privacy);
        client.onPageFinished(web, Constant.Privacy);
        // Runs posted work so the error view's state is settled before it is read.
        idle();
        View retry = activity.findViewById(R.id.widget_retry);
        assertTrue(retry.isShown());
        assertEquals(View.GONE, bar.getVisibility());
        retry.performClick();
        // Exactly one reload shows the retry tap reloads the current page.
        assertEquals(1, shadowWeb.getReloadInvocations());
        client.onPageStarted(web, Constant.Privacy, null);
        client.onPageFinished(web, Constant.Privacy);
        idle();
        // A start and finish with no error hides retry again, so error state is cleared per load.
        assertFalse(retry.isShown());

        // Back walks the page history first, then closes the page.
        shadowWeb.setCanGoBack(true);
        // With history available, back calls goBack once and leaves the activity open.
        pressBack(activity);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWeb.setCanGoBack(false);
        pressBack(activity);
        assertTrue(activity.isFinishing());

        // WebActivity (extras "title" and "url", as the "me" page builds them) is the same page.
        String agreement = server.getBaseUrl() + "page/agreement";
        // The url is built on the local test server's base url, under the same extra keys the page
        // reads.
        Intent intent = new Intent(app, WebActivity.class).putExtra("title", "用户协议").putExtra("url", agreement);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(agreement, shadowOf((BrowserView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(screenText(page).contains("用户协议"));
    }

    private static void pressBack(CommonBrowserActivity activity) {
        // Sends a full key press, down then up, as a device would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs the main looper so any work posted by the back handling finishes before the caller
        // asserts.
        idle();
    }
}
