/*
 * Covers app start-up: the splash screen's first-launch guide, the countdown ad on later launches,
 * the detour through login when no user is stored, the tab host's four pages, and the update-check
 * interval. setUp marks every test as a later launch and stamps the last update check as now. As a
 * result, no test sees the guide or the update dialog unless it first overrides these preferences.
 * The rule starts with no signed-in user: tests that need one call loginAs, and the test that does
 * not is sent to login. shown looks up a fragment by its class name as tag and counts it only
 * while it is visible.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.dialogs.UpdateDialog;
import com.dordefen.tribes.fragments.DiscoveryFragment;
import com.dordefen.tribes.fragments.DynamicFragment;
import com.dordefen.tribes.fragments.MainFragment;
import com.dordefen.tribes.fragments.MineFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Screens.App app = new Screens.App(0);

    @Before
    public void setUp() {
        // These two preferences steer the splash and tab screens; tests that need other values
        // override them after this method runs.
        SharePreHelper.getInstance().setFirstLaunch(false);
        SharePreHelper.getInstance().setUpdateApp(System.currentTimeMillis());
    }

    @Test
    public void firstLaunchGuideLogsInWithQqAndOpensTheAgreement() throws Exception {
        // The guide shows only on first launch, and showing it clears the flag, as asserted next.
        SharePreHelper.getInstance().setFirstLaunch(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.banner).getVisibility());
        assertFalse(SharePreHelper.getInstance().isFirstLaunch());
        ViewPager pager = splash.findViewById(R.id.pager_banner);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the third and last page without animation; idling lets its view be laid out.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // The pager's child order need not match page order, so the loop picks the child whose QQ
        // button is visible and falls back to the last child.
        View last = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.id_login_qq).getVisibility() == View.VISIBLE) {
                last = pager.getChildAt(i);
            }
        }

        last.findViewById(R.id.id_protocol).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement URL is the configured base_url plus "page/agreement". The test fetches it
        // over HTTP to check that the server really serves that page.
        String page = web.getStringExtra("extra_web_view_url");
        assertEquals(splash.getString(R.string.base_url) + "page/agreement", page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("部落用户协议"));
        }

        // Counted first, so the login's new user shows up as a size change of exactly one.
        int users = app.server.list("users").size();
        last.findViewById(R.id.id_login_qq).performClick();
        // Waits for the login reply, which ends by starting the tab screen.
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(TabMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(users + 1, app.server.list("users").size());
        JsonObject stored = app.server.find("users", UserCfg.getInstance().getUser().getId());
        assertFalse(stored.get("qq_openid").getAsString().isEmpty());
        // The app keeps the stored user's id as its token and that user's name locally.
        assertEquals(String.valueOf(stored.get("id").getAsInt()), UserCfg.getInstance().getToken());
        assertEquals(stored.get("user_name").getAsString(), UserCfg.getInstance().getUser().getUser_name());
    }

    @Test
    public void laterLaunchShowsTheAdThenTheTabs() throws Exception {
        // Signed in as user 1, so the splash goes to the ad instead of to login.
        TestServer.loginAs(app.server, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time let the ad load and the countdown start; while counting,
        // the label starts with the skip word.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView countDown = splash.findViewById(R.id.id_ad_count_down);
        TestServer.await(() -> countDown.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.id_splash_ad).getVisibility());
        // No screen has been started while the ad is up.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five more seconds run the countdown out; the tabs then open and the splash finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(TabMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheCountdownOrTheAdGoesOn() throws Exception {
        TestServer.loginAs(app.server, 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.await(() -> splash.findViewById(R.id.id_splash_ad).getVisibility() == View.VISIBLE);
        // Tapping the countdown skips straight to the tabs.
        splash.findViewById(R.id.id_ad_count_down).performClick();
        assertEquals(TabMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second splash is needed because the first has already moved on. Tapping the ad itself
        // starts two screens, in order: the ad's web page, then the tabs.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.await(() -> again.findViewById(R.id.id_splash_ad).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.id_splash_ad).performClick();
        Intent ad = shadowOf(again).getNextStartedActivity();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(TabMainActivity.class.getName(), home.getComponent().getClassName());
        // The ad page is the outside_url in the server's splash object.
        assertEquals(app.server.object("splash").get("outside_url").getAsString(), ad.getStringExtra("extra_web_view_url"));
        // The ad's intent must be able to build a working web screen.
        assertNotNull(Robolectric.buildActivity(WebViewActivity.class, ad).setup().get());
    }

    @Test
    public void laterLaunchWithoutUserLogsInThenOpensTheTabs() throws Exception {
        // No loginAs here, so after three seconds the splash sends the user to login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash started, so its result can be fed back below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.id_login_butt).performClick();
        TestServer.await(login::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGIN_OK, shadowOf(login).getResultCode());
        // Logging in with this phone number and password yields user 1, whose id becomes the
        // token.
        assertEquals("1", UserCfg.getInstance().getToken());

        // Hands the login's result code back to the splash, which then opens the tabs.
        shadowOf(splash).receiveResult(next, shadowOf(login).getResultCode(), null);
        assertEquals(TabMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabMainShowsFourTabsAndSwitches() {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        assertTrue(shown(main, MainFragment.class));

        // Tabs and the pages they open are paired by index. The home tab comes last, so the loop
        // also checks switching back to it.
        int[] tabs = {R.id.id_tab_actively, R.id.id_tab_discovery, R.id.id_tab_user, R.id.id_tab_recommend};
        Class<?>[] pages = {DynamicFragment.class, DiscoveryFragment.class, MineFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            // Lets the work posted by the tab change run before visibility is checked.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(pages[i].getSimpleName(), shown(main, pages[i]));
            // Exactly one page is visible after each switch.
            for (Class<?> other : pages) {
                if (other != pages[i]) {
                    assertFalse(other.getSimpleName(), shown(main, other));
                }
            }
        }
    }

    @Test
    public void tabMainSwitchesTabsAfterItIsRecreated() throws Exception {
        ActivityController<TabMainActivity> shown = Robolectric.buildActivity(TabMainActivity.class).setup();
        Screens.homeList(shown.get()); // its answers are in before the home page it had is dropped
        // recreate tears down the activity and builds a new instance; that new instance must still
        // switch pages, found by tag in shown.
        TabMainActivity main = shown.recreate().get();
        ((RadioButton) main.findViewById(R.id.id_tab_discovery)).setChecked(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown(main, DiscoveryFragment.class));
        assertFalse(shown(main, MainFragment.class));
    }

    @Test
    public void tabMainChecksForUpdatesAtMostOncePerInterval() throws Exception {
        // The last check is stamped 60 s later than the start of the interval, so 60 s of the
        // interval remain: no check runs and the stored time stays unchanged.
        long recent = System.currentTimeMillis() - AppCfg.CACHE_DURATION_MS + 60000;
        SharePreHelper.getInstance().setUpdateApp(recent);
        Robolectric.buildActivity(TabMainActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Sleeping in real time lets any background request finish before the final idle, so a
        // late update dialog would still be caught.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(recent, SharePreHelper.getInstance().getUpdateApp());

        // Two minutes earlier means 60 s past the interval. Creating the tab screen then stamps a
        // new time at once, and the update dialog follows later.
        SharePreHelper.getInstance().setUpdateApp(recent - 120000);
        Robolectric.buildActivity(TabMainActivity.class).setup();
        assertTrue(SharePreHelper.getInstance().getUpdateApp() > recent);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    private static boolean shown(TabMainActivity main, Class<?> page) {
        // A page never added has no fragment under its tag and counts as not shown.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(page.getName());
        return f != null && f.isVisible();
    }
}
