package com.dordefen.tribes.activitys;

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

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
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
    public void listsFollowedThemesAndUnfollowsOne() throws Exception {
        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> rows(list) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("背包旅行", name(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_myattention_concern).performClick();
        TestServer.await(() -> rows(list) == 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("每日一笑", name(list, 0));
        assertEquals(0, server.related("themeFollow", 1, 3));
        assertEquals(1, server.related("themeFollow", 1, 1));
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_myattention_name))
                .getText().toString();
    }

    private static int rows(RecyclerView list) {
        return ((MixBaseAdapter) list.getAdapter()).getItems().size();
    }
}
