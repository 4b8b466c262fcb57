/*
 * Exercises the saved-items screen in two ways. One test removes and re-adds a save through the
 * web page a row opens; the other gets the list back after the hosting fragment's view is
 * destroyed and rebuilt. In the first test the same WebActivity's forward button toggles the saved
 * state of content 11 for user 1. The open list must shrink live when the save is removed, while
 * the re-added save is only checked on a freshly built MyCollectActivity.
 */
package com.dordefen.tribes.activitys;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.fragments.MyCollectFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void uncollectedLeavesAndCollectedElsewhereShows() throws Exception {
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> TestServer.rows(list) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("如何高效读完一本书？", Screens.text(list, 0, R.id.id_recommend_title));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebActivity web = Screens.next(collect, WebActivity.class);
        // The forward button reads as selected once the saved state has loaded, so waiting for it
        // makes the next click a removal rather than an add.
        TestServer.await(() -> web.findViewById(R.id.id_recommend_forward).isSelected());
        web.findViewById(R.id.id_recommend_forward).performClick();
        TestServer.await(() -> TestServer.rows(list) == 1);
        assertEquals(0, app.server.related("collect", 1, 11));

        // A second click on the same button saves again. Only a new MyCollectActivity is checked
        // afterwards, and it must list both rows with this title first.
        web.findViewById(R.id.id_recommend_forward).performClick();
        TestServer.await(() -> app.server.related("collect", 1, 11) == 1);
        MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> TestServer.rows(list2) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("如何高效读完一本书？", Screens.text(list2, 0, R.id.id_recommend_title));
    }

    @Test
    public void listComesBackWhenItsViewIsRebuilt() throws Exception {
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        Fragment fragment = collect.getSupportFragmentManager().findFragmentByTag(MyCollectFragment.class.getName());
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // synchronously. The RecyclerView looked up afterwards is therefore a new one, which must
        // load its two rows again.
        collect.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        collect.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView list = collect.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> TestServer.rows(list) == 2);
    }
}
