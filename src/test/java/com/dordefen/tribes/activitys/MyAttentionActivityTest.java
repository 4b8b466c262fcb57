/*
 * Opens the followed-themes screen against the test server and checks its two rows. It then clicks
 * the follow toggle on the first row and checks three results: the list drops to one row, the
 * server's themeFollow relation from user 1 to theme 3 is gone, and the one to theme 1 remains.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void listsFollowedThemesAndUnfollowsOne() throws Exception {
        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // TestServer.await polls until the adapter reports two rows. The looper idle after it lets
        // the RecyclerView lay out and bind row views, which the text assertion on row 0 reads.
        TestServer.await(() -> TestServer.rows(list) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("背包旅行", Screens.text(list, 0, R.id.item_myattention_name));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_myattention_concern).performClick();
        TestServer.await(() -> TestServer.rows(list) == 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("每日一笑", Screens.text(list, 0, R.id.item_myattention_name));
        assertEquals(0, app.server.related("themeFollow", 1, 3));
        assertEquals(1, app.server.related("themeFollow", 1, 1));
    }
}
