package com.dordefen.tribes.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.SearchActivity;
import com.dordefen.tribes.activitys.TabMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private TribesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        Screens.login(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsOneTabPerTagWithTheMessageBadgeAndOpensSearch() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        ViewPager pager = home.getView().findViewById(R.id.id_view_pager);
        TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);

        // 7 tags, the unread count of user 1 (4) on the first tab, the second tab selected
        List<String> tabs = Screens.texts(home.getView().findViewById(R.id.id_home_tab_layout));
        assertEquals(Arrays.asList("关注", "4", "推荐", "搞笑", "科技", "旅行", "读书", "美食"), tabs);
        assertEquals(1, pager.getCurrentItem());
        Fragment page = home.getChildFragmentManager().getFragments().get(1);
        RecyclerView list = page.getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);

        home.getView().findViewById(R.id.id_home_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
