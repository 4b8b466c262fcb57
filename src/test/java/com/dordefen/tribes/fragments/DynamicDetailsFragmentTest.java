/*
 * Drives the dynamic details screen end to end against the stub server. It inserts comment rows,
 * opens DynamicDetailsActivity with a dynamic id in extra_recommend_type, and reads rows of its
 * RecyclerView; position 0 is the dynamic itself and later positions are comments. Small helpers
 * open a screen, wait for its list to fill, read a row's text and post a comment, and each test
 * then checks both the views and what the server stored. The Screens.App rule's argument matches
 * the user id that the server checks expect, as in related(..., 4, 1).
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.CommentDetailsActivity;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dordefen.tribes.TestServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsFragmentTest {
    @Rule
    public final Screens.App app = new Screens.App(4);

    /**
     * setClass points the caller's intent at the screen inside the test application, and the
     * extras already put on it stay with it. setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /**
     * Waits only for a first item, which is the dynamic's own row; callers wait again for the
     * exact comment count they expect.
     */
    private static RecyclerView list(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void send(Activity screen, String comment) {
        ((EditText) screen.findViewById(R.id.content_send_edittext)).setText(comment);
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        screen.findViewById(R.id.content_send_tv).performClick();
    }

    @Test
    public void detailsPageCommentsPostLikeAndOpenAThread() throws Exception {
        // Ten comments are inserted on dynamic 1 in order, so the last one inserted is the one
        // shown first below the header.
        for (int i = 1; i <= 10; i++) {
            TestServer.insert(app.server, "dynamicComments", "user_dynamic_id", 1, "user_id", 3, "content", "评论" + i);
        }
        Activity screen = open(DynamicDetailsActivity.class, new Intent().putExtra("extra_recommend_type", 1));
        RecyclerView list = list(screen);
        // 11 items are the header plus a first page of ten comments. Scrolling to the end loads
        // the next page and brings the total to 13, and the last row is a comment the server held
        // before the test.
        TestServer.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("周末去爬山了，山顶的风景太美", text(row(list, 0), R.id.id_recommend_title));
        assertEquals("评论10", text(row(list, 1), R.id.comment_content_tv));
        TestServer.scrollToEnd(list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("拍得真好", text(row(list, 12), R.id.comment_content_tv));

        // An empty comment only raises a toast. The real one is then appended at position 13, the
        // field is cleared, and the server's table grows to 14 rows.
        send(screen, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(screen, "好看");
        TestServer.await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("好看", text(row(list, 13), R.id.comment_content_tv));
        assertEquals("", ((EditText) screen.findViewById(R.id.content_send_edittext)).getText().toString());
        assertEquals(14, app.server.list("dynamicComments").size());

        // Liking the dynamic and then a comment each selects the view and shows the new count.
        // Meanwhile the server holds one praise row linking user 4 to item 1 in each table.
        TextView likeDynamic = row(list, 0).findViewById(R.id.id_recommend_praise);
        likeDynamic.performClick();
        TestServer.await(likeDynamic::isSelected);
        assertEquals("3", likeDynamic.getText().toString());
        assertEquals(1, app.server.related("dynamicPraise", 4, 1));
        TextView likeComment = row(list, 12).findViewById(R.id.comment_praise_tv);
        likeComment.performClick();
        TestServer.await(likeComment::isSelected);
        assertEquals("2", likeComment.getText().toString());
        assertEquals(1, app.server.related("dynamicCommentPraise", 4, 1));

        // Tapping the first reply in the comment's nested ListView starts a screen for dynamic 1
        // with the dynamic fragment type. Tapping the comment row itself opens
        // CommentDetailsActivity, whose thread lists the comment and one reply.
        ListView replies = row(list, 12).findViewById(R.id.comment_lv);
        replies.performItemClick(replies.getAdapter().getView(0, null, replies), 0, 0);
        Intent fromReply = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, fromReply.getIntExtra("extra_recommend_type", 0));
        assertEquals("extra_main_fragment_dynamic", fromReply.getStringExtra("type"));
        row(list, 12).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView thread = list(open(CommentDetailsActivity.class, opened));
        TestServer.await(() -> thread.getAdapter().getItemCount() == 2);
        assertEquals("谢谢", text(row(thread, 1), R.id.comment_content_tv));
    }

    @Test
    public void dynamicWithoutCommentsStillShowsItself() throws Exception {
        // Dynamic 2 has no comments, so after a second of idling the list still holds only the
        // header row and stays shown.
        Activity screen = open(DynamicDetailsActivity.class, new Intent().putExtra("extra_recommend_type", 2));
        RecyclerView list = list(screen);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
        assertEquals("今天心情不错，分享给大家", text(row(list, 0), R.id.id_recommend_title));
    }

    @Test
    public void commentPostsWhenTheDetailsFailed() throws Exception {
        // The details request fails with an API error, yet posting a comment still succeeds and
        // clears the field. Sending therefore does not wait for the details to load.
        app.server.route("dynamicDetail", (p, user) -> {
            throw new TribesServer.ApiError("服务器繁忙");
        });
        Activity screen = open(DynamicDetailsActivity.class, new Intent().putExtra("extra_recommend_type", 2));
        send(screen, "好看");
        TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.content_send_edittext)).getText().toString());
    }
}
