/*
 * Checks that when the web page fragment's view is torn down and rebuilt, it loads the same URL
 * into a new WebView and destroys the old one.
 */
package com.dordefen.tribes.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import com.dordefen.tribes.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void pageShownAgainDestroysTheWebViewItReplaced() {
        String url = app.server.baseUrl() + "page/agreement";
        WebViewActivity screen = Screens.launched(WebViewActivity.class, from -> WebViewActivity.start(from, "用户协议", url));
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment page = fragments.findFragmentById(R.id.id_container);
        WebView first = page.getView().findViewById(R.id.id_fragment_web_view);

        // detached and attached again, as a page back from the back stack, it builds a new view
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        WebView second = page.getView().findViewById(R.id.id_fragment_web_view);
        assertNotSame(first, second);
        assertEquals(url, shadowOf(second).getLastLoadedUrl());
        // Destroy was called on the first WebView once its fragment view was dropped.
        assertTrue(shadowOf(first).wasDestroyCalled());
    }
}
