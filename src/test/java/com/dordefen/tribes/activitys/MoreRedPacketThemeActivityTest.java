/*
 * Tests paging on the red-packet theme list. Two themes are already on the server, and `open` adds
 * more flagged with `is_red_packet`. Eleven themes fill a first page of ten and one more after
 * load-more. Exactly ten make the load-more come back empty, which must switch the loading footer
 * off without adding rows.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreRedPacketThemeActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    /** The data file's two red-packet themes and n more. */
    private RecyclerView open(int more) {
        for (int i = 0; i < more; i++) {
            TestServer.insert(app.server, "themes", "name", "红包" + i, "is_red_packet", 1);
        }
        return Screens.launched(MoreRedPacketThemeActivity.class, MoreRedPacketThemeActivity::launch)
                .findViewById(R.id.id_recycler_view);
    }

    @Test
    public void redPacketThemesPageByPage() throws Exception {
        final RecyclerView list = open(9);
        // Two existing plus nine added make 11; the first page stops at ten.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("每日一笑", Screens.text(list, 0, R.id.item_bigtheme_title));
        assertEquals("20元红包", Screens.text(list, 0, R.id.item_bigtheme_redenvelopes));
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 11);
    }

    @Test
    public void anEmptyLastPageEndsTheLoadingFooter() throws Exception {
        // Two existing plus eight added make 10, a full first page with nothing after it.
        final RecyclerView list = open(8);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        // Reaching the end turns the footer on before the delayed load runs.
        assertTrue(((PagerAdapter) list.getAdapter()).isFooterEnabled());
        // Runs the delayed load-more, whose page comes back empty.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        TestServer.await(() -> !((PagerAdapter) list.getAdapter()).isFooterEnabled());
        // Ten again: the footer is gone and no rows were added.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
