/*
 * Covers the home tab, whose ViewPager gets one page per tag from the stub server and whose tab
 * layout may carry an unread-message badge, together with the feed pages inside it. Tests first
 * build TabMainActivity and wait for the pager to get an adapter with pages, then read the tab
 * texts or a feed page. Server routes are swapped beforehand to return a chosen count, to block or
 * to fail. title reads entries straight from the adapter, and homeTabs waits for the tabs before
 * reading them.
 */
package com.dordefen.tribes.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.*;
import com.dordefen.tribes.activitys.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MainFragment) and its tag feeds (RecommendClassifyFragment). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    @Rule
    public final Screens.App app = new Screens.App(1);
    /**
     * Set anew by each test from the activity it builds.
     */
    private TabMainActivity main;

    /**
     * Reads the entity from the adapter rather than from a row view, so positions that are not
     * laid out on screen can be checked too.
     */
    private static String title(RecyclerView list, int position) {
        return ((RecommendEntity) ((MixBaseAdapter) list.getAdapter()).getItem(position)).getTitle();
    }

    @Test
    public void homeShowsOneTabPerTagWithTheMessageBadgeAndOpensSearch() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        ViewPager pager = home.getView().findViewById(R.id.id_view_pager);
        TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // 7 tags, user 1's 4 unread messages on the first tab, the second tab shown
        assertEquals(Arrays.asList("关注", "4", "推荐", "搞笑", "科技", "旅行", "读书", "美食"),
                Screens.texts(home.getView().findViewById(R.id.id_home_tab_layout)));
        assertEquals(1, pager.getCurrentItem());

        home.getView().findViewById(R.id.id_home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's tab texts once its tabs are built. */
    private List<String> homeTabs(MainFragment home) throws Exception {
        ViewPager pager = home.getView().findViewById(R.id.id_view_pager);
        TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return Screens.texts(home.getView().findViewById(R.id.id_home_tab_layout));
    }

    @Test
    public void badgeShowsTheWholeCountAlsoOnANewView() throws Exception {
        // The count route returns 12, and the badge must show it whole.
        app.server.route("messageCount", (p, user) -> 12);
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        assertEquals(Arrays.asList("关注", "12", "推荐"), homeTabs(home).subList(0, 3));

        // the view made again (as on return from the back stack) gets the tabs again
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(Arrays.asList("关注", "12", "推荐"), homeTabs(home).subList(0, 3));
    }

    @Test
    public void homeRecreatedWhileItsCountIsAskedBuildsTheNewTabs() throws Exception {
        // Every count request waits on the latch for at most 15 seconds, so the first home's
        // request is still pending when the activity is recreated. The latch opens only after
        // recreate, and the new home asks again, which brings asked to 2.
        CountDownLatch recreated = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        app.server.route("messageCount", (p, user) -> {
            asked.incrementAndGet();
            try {
                recreated.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return 4;
        });
        ActivityController<TabMainActivity> shown = Robolectric.buildActivity(TabMainActivity.class).setup();
        TestServer.await(() -> asked.get() == 1);
        main = shown.recreate().get();
        recreated.countDown();
        // the dropped home's count comes in after it is gone, and is left alone
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        assertEquals(Arrays.asList("关注", "4", "推荐"), homeTabs(home).subList(0, 3));
        assertEquals(2, asked.get());
    }

    @Test
    public void tabsComeWithoutABadgeWhenTheCountFails() throws Exception {
        app.server.route("messageCount", (p, user) -> {
            throw new TribesServer.ApiError("服务器繁忙");
        });
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // With the count failing, the tabs are the seven tags with no badge text among them.
        assertEquals(Arrays.asList("关注", "推荐", "搞笑", "科技", "旅行", "读书", "美食"), homeTabs(home));
    }

    @Test
    public void feedPagesRefreshesAndOpensACard() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Fragment page = Screens.homeFeed(main, 0);
        RecyclerView list = page.getView().findViewById(R.id.id_recycler_view);
        // The first page shows ten cards. Reading the title from the laid-out child 0 view checks
        // what is drawn, not only what the adapter holds.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("AI 写代码靠谱吗", ((TextView) list.getChildAt(0).findViewById(R.id.id_recommend_title)).getText().toString());

        // scrolled to its end, the list asks for page 2 two seconds later
        TestServer.scrollToEnd(list);
        // Page 2 adds five more items, taking the list to 15.
        TestServer.await(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("程序员的日常：改了一行代码之后", title(list, 14));

        // pulled down, it loads page 1 again, with what the server holds now
        TestServer.insert(app.server, "contents", "theme_id", 2, "title", "刚刚发布的内容", "media_type", 1);
        ((SmartRefreshLayout) page.getView().findViewById(R.id.id_smart_refresh_layout)).autoRefresh();
        TestServer.await(() -> "刚刚发布的内容".equals(title(list, 0)));
        // Refreshing replaces the list with page 1 again, so the count falls back to ten with the
        // new content at the top.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling back and idling lay child 0 out again before it is clicked. The click starts
        // WebActivity with the entity as a parcelable extra, whose link is built on the stub
        // server's base URL.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        RecommendEntity opened = web.getExtras().getParcelable("extra_web_view_entity");
        assertEquals(app.server.baseUrl() + "page/16", opened.getPic_link());
    }

    @Test
    public void feedShownAgainKeepsOneDivider() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Fragment page = Screens.homeFeed(main, 0);
        RecyclerView list = page.getView().findViewById(R.id.id_recycler_view);
        // paged three tabs away, its view goes; paged back, it is built again on the same list
        ViewPager pager = (ViewPager) page.getView().getParent();
        pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        assertNull(page.getView());
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // assertSame shows that the rebuilt view reuses the same RecyclerView. A single decoration
        // means that building it again did not add a second divider.
        assertSame(list, page.getView().findViewById(R.id.id_recycler_view));
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void followedFeedWithoutFollowsSaysSo() throws Exception {
        // With user 4 logged in, the page waits for the empty-follows message and then checks that
        // the refresh layout is gone.
        TestServer.loginAs(app.server, 4);
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Fragment page = Screens.homeFeed(main, 9999);
        TestServer.await(() -> Screens.texts(page.getView()).contains("再哭就灭了，快去添加关注！"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.id_smart_refresh_layout).getVisibility());
    }
}
