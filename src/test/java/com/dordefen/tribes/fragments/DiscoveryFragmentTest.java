/*
 * Opens TabMainActivity as the rule's user 1, switches to the discovery tab and reads its list: a
 * slides row at position 0, then five chosen-theme rows. The first test unfollows theme 1 from its
 * row and follows it again from ThemeContentActivity; it checks both the row text and the server's
 * themeFollow relation. The other tests check that rebuilding the fragment's view still shows two
 * slides, and that unfollowing theme 3 leaves theme 1's row as it was. discoveryList repeats the
 * tab switch and waits for a filled, laid-out list.
 */
package com.dordefen.tribes.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.MorethemeActivity;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.dordefen.tribes.activitys.ThemeContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void discoveryTabShowsSlidesAndChosenThemesAndFollows() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.id_tab_discovery)).setChecked(true);
        // Lets the tab switch run on the main looper before the fragment is looked up by its
        // class-name tag.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View page = main.getSupportFragmentManager().findFragmentByTag(DiscoveryFragment.class.getName()).getView();
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        // Slides row + the five chosen themes (is_sift) of the data file.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6
                && list.findViewHolderForAdapterPosition(1) != null);

        // The banner's first child is the ViewPager holding the slides; two are expected.
        ViewPager slides = (ViewPager) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        slides.getChildAt(0).performClick();
        // Clicking a slide starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("每日一笑", ((TextView) row.findViewById(R.id.discovery_item_title)).getText().toString());
        final TextView follow = row.findViewById(R.id.discovery_item_concern);
        // Theme 1 starts out followed; one click flips the button text and leaves the server's (1,
        // 1) themeFollow count at 0.
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        TestServer.await(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, app.server.related("themeFollow", 1, 1));

        row.performClick();
        Intent theme = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeContentActivity.class.getName(), theme.getComponent().getClassName());
        // The row opens ThemeContentActivity with the theme as a SiftThemeList extra whose id is
        // 1.
        assertEquals(1, ((SiftThemeList) theme.getParcelableExtra("extra_Theme_type")).getTheme_id());
        // Following on the theme's page shows on the row that opened it.
        ThemeContentActivity opened = Robolectric.buildActivity(ThemeContentActivity.class, theme).setup().get();
        final RecyclerView contents = opened.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> contents.findViewHolderForAdapterPosition(0) != null);
        contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_themecontent_concern).performClick();
        TestServer.await(() -> "已关注".equals(((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.discovery_item_concern)).getText().toString()));
        assertEquals(1, app.server.related("themeFollow", 1, 1));

        // The more button opens MorethemeActivity.
        page.findViewById(R.id.discovery_more).performClick();
        assertEquals(MorethemeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView discoveryList(TabMainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.id_tab_discovery)).setChecked(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(DiscoveryFragment.class.getName())
                .getView().findViewById(R.id.recyclerView);
        // Data arrives asynchronously, so this waits for 6 items and a laid-out row 1 before
        // returning.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6
                && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void slidesShownOnceWhenTheViewIsMadeAgain() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        discoveryList(main);
        Fragment discovery = main.getSupportFragmentManager().findFragmentByTag(DiscoveryFragment.class.getName());
        // Detach and attach rebuild the fragment's view; after the second load the slide count
        // must still be 2, not added twice.
        main.getSupportFragmentManager().beginTransaction().detach(discovery).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(discovery).commitNow();
        RecyclerView list = discoveryList(main);
        ViewPager slides = (ViewPager) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
    }

    @Test
    public void unfollowingAnotherThemeLeavesTheOpenedRow() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        final RecyclerView list = discoveryList(main);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, ((SiftThemeList) shadowOf(main).getNextStartedActivity().getParcelableExtra("extra_Theme_type")).getTheme_id());

        // User 1 follows theme 3 too, and leaves it on its page.
        ThemeContentActivity other = Screens.launched(ThemeContentActivity.class, from -> ThemeContentActivity.launch(from, 3));
        final RecyclerView contents = other.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> contents.findViewHolderForAdapterPosition(0) != null);
        final TextView follow = contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.head_themecontent_concern);
        follow.performClick();
        // The follow button's selected state shows the follow; the test waits for it to clear and
        // for the (1, 3) relation to reach 0.
        TestServer.await(() -> !follow.isSelected());
        assertEquals(0, app.server.related("themeFollow", 1, 3));
        // A short idle lets any update reach the list, and theme 1's row must still read as
        // followed.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("已关注", Screens.text(list, 1, R.id.discovery_item_concern));
    }
}
