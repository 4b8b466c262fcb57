/*
 * Drives the author-detail screen for author 2 as seen by user 1. It covers the header text,
 * unfollowing, the four tabs' lists and the message button, plus a layout check on picture tiles.
 * The test registers itself on the default EventBus around each test, so onConcern records every
 * ConcernManEvent as a type:userId string. The page helper reaches a tab's RecyclerView through
 * the child fragment tagged in the ViewPager switcher format.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.event.ConcernManEvent;
import com.dordefen.tribes.fragments.MyThemeContentFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyThemeContentActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);
    /**
     * Collects events only between setUp and tearDown. Unregistering keeps this subscription from
     * outliving the test on the shared default bus.
     */
    private final List<String> concernEvents = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConcern(ConcernManEvent event) {
        concernEvents.add(event.getType() + ":" + event.getUserId());
    }

    @Test
    public void authorDetailsFollowFourTabsAndMessage() throws Exception {
        MyThemeContentActivity activity = Screens.launched(MyThemeContentActivity.class,
                from -> MyThemeContentActivity.launchWithAuthorId(from, 2));
        final TextView name = activity.findViewById(R.id.my_themecontent_name_tv);
        // The header loads asynchronously, so the name is awaited. The fans, sign and follow
        // fields are then read without waiting, so they must be filled in the same pass.
        TestServer.await(() -> "山间行者".equals(name.getText().toString()));
        TextView fans = activity.findViewById(R.id.my_themecontent_fans_tv);
        assertEquals("1", fans.getText().toString());
        assertEquals("喜欢旅行和摄影", ((TextView) activity.findViewById(R.id.my_themecontent_sign_tv)).getText().toString());
        final TextView follow = activity.findViewById(R.id.my_themecontent_concern_tv);
        assertEquals("已关注", follow.getText().toString());

        // Clicking while following unfollows. Four results are expected: the button text changes,
        // the fans count goes from 1 to 0, the server relation is removed, and a ConcernManEvent
        // with type extra_concern_no for user 2 is posted.
        follow.performClick();
        TestServer.await(() -> "+ 关注".equals(follow.getText().toString()));
        assertEquals("0", fans.getText().toString());
        assertEquals(0, app.server.related("authorFollow", 1, 2));
        assertEquals("extra_concern_no:2", concernEvents.get(0));

        // The author's contents, created themes, followed themes and followed authors.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mythemecontent_tab_layout)).getChildAt(0);
        // Expected row counts for the tabs in order: contents, created themes, followed themes,
        // followed authors.
        int[] counts = {1, 2, 2, 1};
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            // A short idle lets the tab click switch pages and create the page fragment before
            // page looks it up by tag.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            final RecyclerView list = page(activity, i);
            final int count = counts[i];
            TestServer.await(() -> list.getAdapter().getItemCount() == count);
        }
        assertEquals("部落小编", Screens.text(page(activity, 3), 0, R.id.item_myattention_name));

        activity.findViewById(R.id.my_themecontent_message_tv).performClick();
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(2, message.getIntExtra("extra_author_id", 0));
    }

    @Test
    public void contentWithElevenPicturesHasTheTilesOfNine() throws Exception {
        // Adds two contents by author 2 in theme 3, one with nine pictures and one with eleven,
        // all pointing at the same image.
        for (int count : new int[]{9, 11}) {
            JsonArray pictures = new JsonArray();
            for (int i = 0; i < count; i++) {
                JsonObject picture = new JsonObject();
                picture.addProperty("pic_link", "img/c2_1.png");
                pictures.add(picture);
            }
            TestServer.insert(app.server, "contents", "theme_id", 3, "author_id", 2, "title", count + "张照片",
                    "media_type", 1, "ext", pictures);
        }
        MyThemeContentActivity activity = Screens.launched(MyThemeContentActivity.class,
                from -> MyThemeContentActivity.launchWithAuthorId(from, 2));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        final RecyclerView list = page(activity, 0);
        // The contents tab must show three rows. Row 1's tile widths, named nine, are the
        // reference, and row 0's must match them for each of the three tile ids checked.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        for (int tile : new int[]{R.id.id_cover_one, R.id.id_cover_twe, R.id.id_cover_nine}) {
            int nine = TestServer.row(list, 1).findViewById(tile).getLayoutParams().width;
            assertEquals(nine, TestServer.row(list, 0).findViewById(tile).getLayoutParams().width);
        }
    }

    private static RecyclerView page(MyThemeContentActivity activity, int position) {
        MyThemeContentFragment author = (MyThemeContentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyThemeContentFragment.class.getName());
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> scheme, so
        // the lookup works only for positions whose fragment has been created.
        return author.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mythemecontent_view_pager + ":" + position)
                .getView().findViewById(R.id.id_recycler_view);
    }
}
