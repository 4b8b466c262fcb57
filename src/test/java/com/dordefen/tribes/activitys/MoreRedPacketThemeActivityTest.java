package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreRedPacketThemeActivityTest {
    private TribesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        TestServer.loginAs(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The data file's two red-packet themes and n more. */
    private RecyclerView open(int more) {
        for (int i = 0; i < more; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("name", "红包" + i);
            t.addProperty("is_red_packet", 1);
            server.insert("themes", t);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoreRedPacketThemeActivity.launch(from);
        Activity activity = Robolectric.buildActivity(MoreRedPacketThemeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        return activity.findViewById(R.id.id_recycler_view);
    }

    @Test
    public void redPacketThemesPageByPage() throws Exception {
        final RecyclerView list = open(9);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("每日一笑", ((TextView) row.findViewById(R.id.item_bigtheme_title)).getText().toString());
        assertEquals("20元红包", ((TextView) row.findViewById(R.id.item_bigtheme_redenvelopes)).getText().toString());
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 11);
    }

    @Test
    public void anEmptyLastPageEndsTheLoadingFooter() throws Exception {
        final RecyclerView list = open(8);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        assertTrue(((PagerAdapter) list.getAdapter()).isFooterEnabled());
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        TestServer.await(() -> !((PagerAdapter) list.getAdapter()).isFooterEnabled());
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
