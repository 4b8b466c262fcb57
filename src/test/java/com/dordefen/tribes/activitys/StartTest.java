package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.fragments.DiscoveryFragment;
import com.dordefen.tribes.fragments.DynamicFragment;
import com.dordefen.tribes.fragments.MainFragment;
import com.dordefen.tribes.fragments.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private TribesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchShowsTheGuide() {
        SharePreHelper.getInstance().setFirstLaunch(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.banner).getVisibility());
        assertFalse(SharePreHelper.getInstance().isFirstLaunch());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchWithoutUserOpensLogin() {
        SharePreHelper.getInstance().setFirstLaunch(false);
        SharePreHelper.getInstance().setLoginEntity(null);
        SharePreHelper.getInstance().setUserToken(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabMainShowsFourTabsAndSwitches() {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        assertTrue(shown(main, MainFragment.class));

        int[] tabs = {R.id.id_tab_actively, R.id.id_tab_discovery, R.id.id_tab_user, R.id.id_tab_recommend};
        Class<?>[] pages = {DynamicFragment.class, DiscoveryFragment.class, MineFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(pages[i].getSimpleName(), shown(main, pages[i]));
            for (Class<?> other : pages) {
                if (other != pages[i]) {
                    assertFalse(other.getSimpleName(), shown(main, other));
                }
            }
        }
    }

    private static boolean shown(TabMainActivity main, Class<?> page) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(page.getName());
        return f != null && f.isVisible();
    }
}
