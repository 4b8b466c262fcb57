package com.dordefen.tribes.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.dordefen.tribes.activitys.WebActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
public class RecommendClassifyFragmentTest {
    private TribesServer server;
    private TabMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        Screens.login(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String title(RecyclerView list, int position) {
        return ((RecommendEntity) ((com.dordefen.commonui.adapter.MixBaseAdapter) list.getAdapter()).getItem(position)).getTitle();
    }

    @Test
    public void feedPagesRefreshesAndOpensACard() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Fragment page = Screens.homeFeed(main, 0);
        RecyclerView list = page.getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("AI 写代码靠谱吗", title(list, 0));
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.id_recommend_title);
        assertEquals("AI 写代码靠谱吗", firstTitle.getText().toString());

        // scrolled to its end, the list asks for page 2 two seconds later
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestServer.await(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("程序员的日常：改了一行代码之后", title(list, 14));

        // pulled down, it loads page 1 again, with what the server holds now
        JsonObject added = new JsonObject();
        added.addProperty("theme_id", 2);
        added.addProperty("title", "刚刚发布的内容");
        added.addProperty("media_type", 1);
        server.insert("contents", added);
        ((SmartRefreshLayout) page.getView().findViewById(R.id.id_smart_refresh_layout)).autoRefresh();
        TestServer.await(() -> "刚刚发布的内容".equals(title(list, 0)));
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        RecommendEntity opened = web.getExtras().getParcelable("extra_web_view_entity");
        assertEquals("刚刚发布的内容", opened.getTitle());
        assertTrue(opened.getPic_link().endsWith("/page/16"));
    }

    @Test
    public void followedFeedWithoutFollowsSaysSo() throws Exception {
        Screens.login(server, 4);
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        Fragment page = Screens.homeFeed(main, 9999);
        TestServer.await(() -> Screens.texts(page.getView()).contains("再哭就灭了，快去添加关注！"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.id_smart_refresh_layout).getVisibility());
    }
}
