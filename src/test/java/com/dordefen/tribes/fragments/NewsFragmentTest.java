/*
 * Checks NewsFragment against the test server of the Screens.App rule. The conversation list
 * pages, deletes a conversation and opens a thread. The header links open the likes, comments and
 * follows screens, and each of those pages from ten rows to eleven. Each test seeds its rows with
 * TestServer.insert or server.relate before any screen is built, so the first load already sees
 * them. Every wait is followed by an idle of the main looper, so posted binds have run before rows
 * are read. The 1 given to the rule matches the receive_user_id and deleted_by values the tests
 * use.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.MessageActivity;
import com.dordefen.tribes.activitys.NewsCommentActivity;
import com.dordefen.tribes.activitys.NewsConcernActivity;
import com.dordefen.tribes.activitys.NewsLikeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.dordefen.tribes.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * NewsFragment is hosted by no screen of the app; here a bare activity hosts it. Its header opens
 * the likes, comments and follows received.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    /**
     * commitNow attaches the fragment at once, so its view and list exist when this returns. The
     * fragment then starts loading by itself.
     */
    private FragmentActivity host() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        return host;
    }

    /**
     * Waits for exactly first rows, then scrolls to the end to request the next page and waits for
     * exactly all. For example, 11 and 13 mean eleven rows before the scroll and thirteen after
     * it.
     */
    private static void pageThrough(RecyclerView list, int first, int all) throws Exception {
        TestServer.await(() -> TestServer.rows(list) == first);
        Thread.sleep(300); // NewsFragment refreshes twice at start: both answers are in before paging
        // Runs the work posted by the later of the two refreshes, so the adapter has settled
        // before the scroll.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Reaching the last row is what asks for the next page. The wait below needs the total to
        // land exactly on all.
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == all);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out. Going back
        // to the top rebinds the rows the callers read by position.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The list of the screen a header link opens, paged through its eleven rows. */
    private RecyclerView openFromHeader(int link, Class<? extends Activity> screen) throws Exception {
        FragmentActivity host = host();
        RecyclerView news = host.findViewById(R.id.id_recycler_view);
        // Four rows means the first news page is in. Row 0 carries the three header links clicked
        // below.
        TestServer.await(() -> TestServer.rows(news) == 4);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        news.findViewHolderForAdapterPosition(0).itemView.findViewById(link).performClick();
        // The activity the click started comes from Screens.next. The caller's seeded rows must
        // bring that list to ten on its first page.
        RecyclerView list = Screens.next(host, screen).findViewById(R.id.id_recycler_view);
        pageThrough(list, 10, 11);
        return list;
    }

    @Test
    public void conversationsPageDeleteAndOpen() throws Exception {
        // Nine new senders each write one message to user 1. That is why pageThrough expects 11
        // rows and then 13.
        for (int i = 0; i < 9; i++) {
            int id = TestServer.insert(app.server, "users", "user_name", "新朋友" + i).get("id").getAsInt();
            TestServer.insert(app.server, "messages", "send_user_id", id, "receive_user_id", 1, "message_text", "你好" + i,
                    "message_text_type", 1);
        }
        FragmentActivity host = host();
        RecyclerView list = host.findViewById(R.id.id_recycler_view);
        pageThrough(list, 11, 13);
        // Row 1 holds the last sender inserted, so conversations run newest first from row 1.
        assertEquals("新朋友8", text(list, 1, R.id.item_news_name));

        // The delete keeps the message on the server. The last messages row, the one from 新朋友8,
        // gets user 1 in its deleted_by array, and the list loses one row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_news_delete).performClick();
        TestServer.await(() -> TestServer.rows(list) == 12);
        JsonObject deleted = app.server.list("messages").get(app.server.list("messages").size() - 1).getAsJsonObject();
        assertEquals(1, deleted.getAsJsonArray("deleted_by").get(0).getAsInt());

        list.scrollToPosition(11);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Row 11 is the 部落小助手 conversation, which has no delete button. Row 10 opens a
        // MessageActivity with author id 2.
        assertEquals("部落小助手", text(list, 11, R.id.item_news_name));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.item_news_delete).getVisibility());
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent thread = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(2, thread.getIntExtra("extra_author_id", 0));
    }

    @Test
    public void likesReceivedPageByPage() throws Exception {
        // User 2 likes eight new dynamics of user 1. The newest, 动态7, comes first under the
        // liker's name.
        for (int i = 0; i < 8; i++) {
            app.server.relate("dynamicPraise", 2,
                    TestServer.insert(app.server, "dynamics", "user_id", 1, "title", "动态" + i).get("id").getAsInt());
        }
        RecyclerView list = openFromHeader(R.id.news_like_tv, NewsLikeActivity.class);
        assertEquals("山间行者赞了：动态7", text(list, 0, R.id.item_news_like_name));
    }

    @Test
    public void commentsReceivedPageByPage() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five comments by user 3 on content 3. The last one written, 评论4, is shown first.
            TestServer.insert(app.server, "comments", "contents_id", 3, "user_id", 3, "content", "评论" + i);
        }
        RecyclerView list = openFromHeader(R.id.news_comment_tv, NewsCommentActivity.class);
        assertEquals("读书猫在新手机开箱对比中评论:评论4", text(list, 0, R.id.item_contents_title_two_tv));
    }

    @Test
    public void followsReceivedPageByPage() throws Exception {
        for (int i = 0; i < 9; i++) {
            app.server.relate("authorFollow", TestServer.insert(app.server, "users", "user_name", "粉丝" + i).get("id").getAsInt(), 1);
        }
        RecyclerView list = openFromHeader(R.id.news_concern_tv, NewsConcernActivity.class);
        assertEquals("粉丝8", text(list, 0, R.id.item_myattention_name));
    }

    @Test
    public void followsOpenedWithoutArgumentsListTheFollowedThemes() throws Exception {
        // Started directly with no extras, the follows screen lists followed themes rather than
        // followers. It shows two rows, the first being 背包旅行.
        RecyclerView list = Robolectric.buildActivity(NewsConcernActivity.class).setup().get().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> TestServer.rows(list) == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("背包旅行", text(list, 0, R.id.item_myattention_name));
    }

    @Test
    public void commentRowWithoutPortraitDropsTheOneItShowed() throws Exception {
        int id = TestServer.insert(app.server, "users", "user_name", "新朋友").get("id").getAsInt();
        TestServer.insert(app.server, "comments", "contents_id", 3, "user_id", id, "content", "沙发");
        RecyclerView list = Robolectric.buildActivity(NewsCommentActivity.class).setup().get().findViewById(R.id.id_recycler_view);
        // Seven rows, with the new commenter's row first because that comment is the newest. Row
        // 1's holder must load a bitmap before it is reused.
        TestServer.await(() -> TestServer.rows(list) == 7);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("新朋友在新手机开箱对比中评论:沙发", text(list, 0, R.id.item_contents_title_two_tv));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        ImageView portrait = row.itemView.findViewById(R.id.item_newscomment_two_img);
        TestServer.await(() -> portrait.getDrawable() instanceof BitmapDrawable);

        list.getAdapter().onBindViewHolder(row, 0); // the holder recycled for the first row
        ShadowLooper.idleMainLooper();
        // After rebinding for a user without a portrait, the bitmap of the earlier row must be
        // gone.
        assertFalse(portrait.getDrawable() instanceof BitmapDrawable);
    }
}
