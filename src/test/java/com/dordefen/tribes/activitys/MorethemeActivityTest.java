/*
 * Tests the theme browser, whose fragment builds one tab per tag, with pages in a ViewPager. It
 * checks the tab order, paging and following on the first tab's page, opening a theme, and another
 * tab's page. It checks that one tag gives one tab and that tabs come back after the view is
 * rebuilt. It checks that unfollowing one theme elsewhere leaves the other followed theme's row as
 * followed. `page` finds a tab's list through the pager's fragment tags, so that tab must have
 * been selected first.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.adapters.DiscoveryAdapter;
import com.dordefen.tribes.fragments.MorethemeFragment;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MorethemeActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void tabsPerTagPagedThemesAndFollowing() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Type 5 is the 美食 tag. One such theme already exists, so there are eleven in all.
            TestServer.insert(app.server, "themes", "name", "美食" + i, "type", 5);
        }
        MorethemeActivity activity = Robolectric.buildActivity(MorethemeActivity.class).setup().get();
        // The tab layout's first child is the strip that holds one view per tab.
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.theme_tab_layout)).getChildAt(0);
        TestServer.await(() -> tabs.getChildCount() == 7);
        // The last tag (美食, type 5) comes first, then the others in order.
        assertEquals("美食", title(tabs, 0));
        assertEquals("关注", title(tabs, 1));

        final RecyclerView list = page(activity, 0);
        // The first page shows ten of the eleven 美食 themes; load-more brings the eleventh.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("深夜食堂", Screens.text(list, 0, R.id.discovery_item_title));
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 11);

        list.scrollToPosition(0);
        // Lets the scrolled-to row be laid out so its holder exists.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        final TextView follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.discovery_item_concern);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestServer.await(() -> "已关注".equals(follow.getText().toString()));
        // The row-0 theme has id 6, so user 1 now follows theme 6.
        assertEquals(1, app.server.related("themeFollow", 1, 6));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SiftThemeList opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("extra_Theme_type");
        assertEquals(6, opened.getTheme_id());

        tabs.getChildAt(3).performClick();
        // The selected tab's page fragment must be created before `page` looks it up.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        final RecyclerView funny = page(activity, 3);
        TestServer.await(() -> funny.getAdapter().getItemCount() == 2);
    }

    @Test
    public void oneTagMakesOneTab() throws Exception {
        JsonArray tags = app.server.list("tags");
        // Edits the server's tag list in place, keeping only its last tag, 美食.
        while (tags.size() > 1) {
            tags.remove(0);
        }
        MorethemeActivity activity = Robolectric.buildActivity(MorethemeActivity.class).setup().get();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.theme_tab_layout)).getChildAt(0);
        TestServer.await(() -> tabs.getChildCount() == 1);
        assertEquals("美食", title(tabs, 0));
        final RecyclerView list = page(activity, 0);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("深夜食堂", Screens.text(list, 0, R.id.discovery_item_title));
    }

    @Test
    public void tabsComeBackWhenTheViewIsMadeAgain() throws Exception {
        MorethemeActivity activity = Robolectric.buildActivity(MorethemeActivity.class).setup().get();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.theme_tab_layout)).getChildAt(0);
        TestServer.await(() -> tabs.getChildCount() == 7);
        MorethemeFragment more = (MorethemeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MorethemeFragment.class.getName());
        // Detaching and re-attaching destroys and rebuilds the fragment's view; the tabs must be
        // built again.
        activity.getSupportFragmentManager().beginTransaction().detach(more).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(more).commitNow();
        final ViewGroup again = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.theme_tab_layout)).getChildAt(0);
        TestServer.await(() -> again.getChildCount() == 7);
        assertEquals("美食", title(again, 0));
        final RecyclerView list = page(activity, 0);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void unfollowingAnotherThemeLeavesTheOpenedRow() throws Exception {
        MorethemeActivity activity = Robolectric.buildActivity(MorethemeActivity.class).setup().get();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.theme_tab_layout)).getChildAt(0);
        TestServer.await(() -> tabs.getChildCount() == 7);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // 关注: the two themes user 1 follows.
        final RecyclerView list = page(activity, 1);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SiftThemeList opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("extra_Theme_type");
        // The followed theme that was not opened is unfollowed next.
        final int other = ((SiftThemeList) ((DiscoveryAdapter) list.getAdapter()).getItem(1)).getTheme_id();

        ThemeContentActivity page = Screens.launched(ThemeContentActivity.class, from -> ThemeContentActivity.launch(from, other));
        final RecyclerView contents = page.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> contents.findViewHolderForAdapterPosition(0) != null);
        final TextView follow = contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_themecontent_concern);
        follow.performClick();
        TestServer.await(() -> !follow.isSelected());
        // Only the other theme loses its follow; the opened one keeps it.
        assertEquals(0, app.server.related("themeFollow", 1, other));
        assertEquals(1, app.server.related("themeFollow", 1, opened.getTheme_id()));
        // The opened row in the list still reads as followed.
        assertEquals("已关注", Screens.text(list, 0, R.id.discovery_item_concern));
    }

    private static String title(ViewGroup tabs, int i) {
        // Each tab view's first child is its title TextView.
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    private static RecyclerView page(MorethemeActivity activity, int position) {
        MorethemeFragment more = (MorethemeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MorethemeFragment.class.getName());
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
        // position. A page that was never created has no fragment under that tag, so this throws.
        return more.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.theme_viewpager + ":" + position)
                .getView().findViewById(R.id.id_recycler_view);
    }
}
