/*
 * Checks that the my-themes list pages ten rows at a time and drops a theme when a
 * DeleteThemeEvent is posted on the default EventBus.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.MyThemeList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.event.DeleteThemeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MyThemeActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void myThemesPageByPageAndADeletedThemeLeaves() throws Exception {
        // User 1 made themes 1, 2 and 6; eight more make eleven.
        for (int i = 0; i < 8; i++) {
            TestServer.insert(app.server, "themes", "name", "我的" + i, "author_id", 1);
        }
        final RecyclerView list = Screens.launched(MyThemeActivity.class, MyThemeActivity::launch).findViewById(R.id.id_recycler_view);
        // Waits for both the adapter count and a view holder at row 0, so the name there can be
        // read. The last inserted theme, number 7, is expected at the top.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("我的7", Screens.text(list, 0, R.id.item_mytheme_name));
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 11);

        EventBus.getDefault().post(new DeleteThemeEvent(2));
        // The count is read straight after post, with no idle or await. Removing theme 2 therefore
        // has to happen within the post call itself, turning eleven rows into ten.
        assertEquals(10, list.getAdapter().getItemCount());
        for (Object theme : ((MixBaseAdapter<?>) list.getAdapter()).getItems()) {
            assertNotEquals(2, ((MyThemeList) theme).getTheme_id());
        }
    }
}
