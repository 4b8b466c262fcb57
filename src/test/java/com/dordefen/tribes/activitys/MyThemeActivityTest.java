package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.MyThemeList;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.event.DeleteThemeEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyThemeActivityTest {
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
    public void myThemesPageByPageAndADeletedThemeLeaves() throws Exception {
        // User 1 made themes 1, 2 and 6; eight more make eleven.
        for (int i = 0; i < 8; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("name", "我的" + i);
            t.addProperty("author_id", 1);
            server.insert("themes", t);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyThemeActivity.launch(from);
        Activity activity = Robolectric.buildActivity(MyThemeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("我的7", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_mytheme_name)).getText().toString());
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 11);

        EventBus.getDefault().post(new DeleteThemeEvent(2));
        assertEquals(10, list.getAdapter().getItemCount());
        for (Object theme : ((MixBaseAdapter<?>) list.getAdapter()).getItems()) {
            assertNotEquals(2, ((MyThemeList) theme).getTheme_id());
        }
    }
}
