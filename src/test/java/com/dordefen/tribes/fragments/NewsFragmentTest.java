package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.MessageActivity;
import com.dordefen.tribes.activitys.NewsCommentActivity;
import com.dordefen.tribes.activitys.NewsConcernActivity;
import com.dordefen.tribes.activitys.NewsLikeActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * NewsFragment is hosted by no screen of the app; here a bare activity hosts it. Its header opens
 * the likes, comments and follows received.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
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

    private FragmentActivity host() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        return host;
    }

    private static void pageThrough(RecyclerView list, int first, int all) throws Exception {
        TestServer.await(() -> rows(list) == first);
        Thread.sleep(300); // NewsFragment refreshes twice at start: both answers are in before paging
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        TestServer.await(() -> rows(list) == all);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private Activity openFromHeader(int link, Class<? extends Activity> screen) throws Exception {
        FragmentActivity host = host();
        RecyclerView list = host.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> rows(list) == 4);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(link).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void conversationsPageDeleteAndOpen() throws Exception {
        for (int i = 0; i < 9; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("user_name", "新朋友" + i);
            int id = server.insert("users", u).get("id").getAsInt();
            JsonObject m = new JsonObject();
            m.addProperty("send_user_id", id);
            m.addProperty("receive_user_id", 1);
            m.addProperty("message_text", "你好" + i);
            m.addProperty("message_text_type", 1);
            server.insert("messages", m);
        }
        FragmentActivity host = host();
        RecyclerView list = host.findViewById(R.id.id_recycler_view);
        pageThrough(list, 11, 13);
        assertEquals("新朋友8", text(list, 1, R.id.item_news_name));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_news_delete).performClick();
        TestServer.await(() -> rows(list) == 12);
        JsonObject deleted = server.list("messages").get(server.list("messages").size() - 1).getAsJsonObject();
        assertEquals(1, deleted.getAsJsonArray("deleted_by").get(0).getAsInt());

        list.scrollToPosition(11);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("部落小助手", text(list, 11, R.id.item_news_name));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.item_news_delete).getVisibility());
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent thread = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(2, thread.getIntExtra("extra_author_id", 0));
    }

    @Test
    public void likesReceivedPageByPage() throws Exception {
        for (int i = 0; i < 8; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", 1);
            d.addProperty("title", "动态" + i);
            server.relate("dynamicPraise", 2, server.insert("dynamics", d).get("id").getAsInt());
        }
        Activity likes = openFromHeader(R.id.news_like_tv, NewsLikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.id_recycler_view);
        pageThrough(list, 10, 11);
        assertEquals("山间行者赞了：动态7", text(list, 0, R.id.item_news_like_name));
    }

    @Test
    public void commentsReceivedPageByPage() throws Exception {
        for (int i = 0; i < 5; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("contents_id", 3);
            c.addProperty("user_id", 3);
            c.addProperty("content", "评论" + i);
            server.insert("comments", c);
        }
        Activity comments = openFromHeader(R.id.news_comment_tv, NewsCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.id_recycler_view);
        pageThrough(list, 10, 11);
        assertEquals("读书猫在新手机开箱对比中评论:评论4", text(list, 0, R.id.item_contents_title_two_tv));
    }

    @Test
    public void followsReceivedPageByPage() throws Exception {
        for (int i = 0; i < 9; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("user_name", "粉丝" + i);
            server.relate("authorFollow", server.insert("users", u).get("id").getAsInt(), 1);
        }
        Activity fans = openFromHeader(R.id.news_concern_tv, NewsConcernActivity.class);
        RecyclerView list = fans.findViewById(R.id.id_recycler_view);
        pageThrough(list, 10, 11);
        assertEquals("粉丝8", text(list, 0, R.id.item_myattention_name));
    }

    private static int rows(RecyclerView list) {
        return ((MixBaseAdapter) list.getAdapter()).getItems().size();
    }
}
