/*
 * Checks the web screen both as reached from the profile and as opened directly by intent. It must
 * load the url it was given, and it must move the page's full-screen video into a separate
 * container in landscape and back again. The back key must step through page history before it
 * finishes the screen, and a title passed as an extra must appear in the title bar. Loads, history
 * and back calls are read from the WebView shadow, not from a rendered page.
 */
package com.garveto.command.henan._activity._web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen, reached from the profile's agreement row. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        // Runs before both tests, including the one that opens the screen straight from an intent
        // without signing in.
        Host.backend();
    }

    @Test
    public void agreementPageGoesBackThroughHistoryAndSwapsInTheFullScreenView() {
        // Signs in, taps the avatar to reach the profile, then follows the agreement row; clicked
        // returns its argument, so the calls chain.
        android.app.Activity mine = Host.follow(clicked(Host.signIn("13800000002", "123456"), R.id.iv_avatar));
        WebActivity web = (WebActivity) Host.follow(clicked(mine, R.id.web));
        WebView page = web.findViewById(R.id.webview);
        assertEquals("http://app.example:88/apk/agreement.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.iv_share).getVisibility());

        View title = web.findViewById(R.id.title);
        View container = web.findViewById(R.id.fl_video_container);
        View video = new View(web);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The callback passed is empty, so the hide path is driven only by the explicit
        // onHideCustomView call that follows.
        chrome.onShowCustomView(video, () -> { });
        // Showing a custom view must hide the page and title, place the video as the container's
        // first child and request landscape; hiding must undo every step and leave the container
        // empty.
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(video, ((android.view.ViewGroup) container).getChildAt(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, ((android.view.ViewGroup) container).getChildCount());

        // Two history entries let the first back key go back within the page; the test expects
        // exactly one goBack and then a finish on the second key.
        shadowOf(page).pushEntryToHistory("http://app.example:88/apk/agreement.html");
        shadowOf(page).pushEntryToHistory("http://app.example:88/apk/terms.html");
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if stale, and goes to the network only
        // when none exists.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page.getSettings().getCacheMode());
        assertFalse(web.isFinishing());
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(web.isFinishing());
    }

    @Test
    public void titleExtraIsShownInTheTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://app.example:88/news.html").putExtra("title", "新闻");
        // setup runs create, start and resume, so the extras have been read and the first load
        // issued before the checks.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The title bar view comes from the wrq library's layout, hence its own R class.
        TextView title = web.findViewById(com.wrq.library.R.id.wrq_title);
        assertEquals("新闻", title.getText().toString());
        // isShown also requires every ancestor to be visible, so this catches a hidden title bar,
        // not just a hidden text view.
        assertTrue(title.isShown());
        assertEquals("http://app.example:88/news.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Clicks the view and hands back the same activity, so a click and a follow read as one
     * expression.
     */
    private static android.app.Activity clicked(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }
}
