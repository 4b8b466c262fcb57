package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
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

    @Test
    public void uncollectedLeavesAndCollectedElsewhereShows() throws Exception {
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> rows(list) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("如何高效读完一本书？", title(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(collect).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        TestServer.await(() -> web.findViewById(R.id.id_recommend_forward).isSelected());
        web.findViewById(R.id.id_recommend_forward).performClick();
        TestServer.await(() -> rows(list) == 1);
        assertEquals(0, server.related("collect", 1, 11));

        web.findViewById(R.id.id_recommend_forward).performClick();
        TestServer.await(() -> server.related("collect", 1, 11) == 1);
        MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> rows(list2) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("如何高效读完一本书？", title(list2, 0));
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.id_recommend_title))
                .getText().toString();
    }

    private static int rows(RecyclerView list) {
        return ((MixBaseAdapter) list.getAdapter()).getItems().size();
    }
}
