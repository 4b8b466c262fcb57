/*
 * Tests the comment-thread screen, which shows a comment and its replies as user 2. It checks
 * paging of a content comment's replies, posting a reply and liking one. It checks the same for a
 * dynamic's comment thread. It checks that a reused row holder shows each row's own praise state.
 * It checks that nothing is sent while the comment is missing. The `open` helper sets `thread`,
 * `list` and `adapter` for the other helpers, so it must run first.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentSubBean;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.*;
import com.google.gson.JsonObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailsActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(2);
    private CommentDetailsActivity thread;
    private RecyclerView list;
    private MixBaseAdapter adapter;

    private void open(int commentId, String type, int rows) throws Exception {
        thread = Screens.launched(CommentDetailsActivity.class, from -> CommentDetailsActivity.start(from, commentId, type));
        list = thread.findViewById(R.id.id_recycler_view);
        adapter = (MixBaseAdapter) list.getAdapter();
        // Waits for an exact row count, so the count passed must match the first page the server
        // returns.
        TestServer.await(() -> adapter.getItems().size() == rows);
    }

    private String row(int position) {
        // Rows hold ContentSubBean or ArticleCommentsList items. Any other type fails the cast.
        Object item = adapter.getItem(position);
        return item instanceof ContentSubBean ? ((ContentSubBean) item).getContent() : ((ArticleCommentsList) item).getContent();
    }

    private void reply(String text) throws Exception {
        ((EditText) thread.findViewById(R.id.content_send_edittext)).setText(text);
        thread.findViewById(R.id.content_send_tv).performClick();
        // A reply is appended as the last row, so the wait watches the last position.
        TestServer.await(() -> text.equals(row(adapter.getItems().size() - 1)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    private void likeFirstReply() throws Exception {
        // Child 1 is the first reply under the comment at child 0. This holds only while the list
        // is scrolled to the top.
        TextView praise = list.getChildAt(1).findViewById(R.id.comment_praise_tv);
        praise.performClick();
        TestServer.await(() -> "1".equals(praise.getText().toString()));
    }

    @Test
    public void contentCommentThreadPagesRepliesAndTakesOne() throws Exception {
        // comment 3 of content 1 has four replies; eight more make two pages
        for (int i = 1; i <= 8; i++) {
            TestServer.insert(app.server, "comments", "contents_id", 1, "user_id", 1, "content", "回复" + i, "pid", 3);
        }
        // Comment 3 plus twelve replies make 13 rows. The first page shows 11: the comment and ten
        // replies.
        open(3, "extra_main_fragment_main", 11);
        assertEquals("每个程序员都经历过", row(0));
        assertEquals("同感", row(1));
        assertEquals("2019-05-06 10:20:00",
                ((TextView) list.getChildAt(1).findViewById(R.id.comment_created_at_tv)).getText().toString());
        TestServer.scrollToEnd(list);
        // The load-more brings the last two replies, so row 12 is the eighth inserted one.
        TestServer.await(() -> adapter.getItems().size() == 13);
        assertEquals("回复8", row(12));

        reply("我也是");
        List<JsonObject> replies = TribesServer.objects(app.server.list("comments"));
        JsonObject stored = replies.get(replies.size() - 1);
        // The reply is stored under comment 3, on content 1, as user 2.
        assertEquals(3, stored.get("pid").getAsInt());
        assertEquals(1, stored.get("contents_id").getAsInt());
        assertEquals(2, stored.get("user_id").getAsInt());

        // Scrolls back so child 1 is again the first reply for `likeFirstReply`.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        likeFirstReply();
        // User 2 liking comment 4 is recorded as one commentPraise relation.
        assertEquals(1, app.server.related("commentPraise", 2, 4));
    }

    @Test
    public void dynamicCommentThreadTakesAReplyAndALike() throws Exception {
        // The dynamic thread is the comment plus one reply.
        open(1, "extra_main_fragment_dynamic", 2);
        assertEquals("拍得真好", row(0));
        assertEquals("谢谢", row(1));

        likeFirstReply();
        assertEquals(1, app.server.related("dynamicCommentPraise", 2, 2));
        // Runs what the like left posted on the main looper before the send tap.
        ShadowLooper.idleMainLooper();
        reply("下次带上我");
        List<JsonObject> replies = TribesServer.objects(app.server.list("dynamicComments"));
        JsonObject stored = replies.get(replies.size() - 1);
        assertEquals(1, stored.get("pid").getAsInt());
        // Dynamic replies go to a separate table and link by user_dynamic_id instead of
        // contents_id.
        assertEquals(1, stored.get("user_dynamic_id").getAsInt());
    }

    @Test
    public void aRecycledRowShowsItsOwnPraiseAndTheNewReplyItsOwnLike() throws Exception {
        app.server.relate("commentPraise", 2, 4); // "同感", row 1
        // Five rows: the comment and its four replies. The reply added next becomes row 5.
        open(3, "extra_main_fragment_main", 5);
        reply("我也是"); // row 5
        // One holder is bound to several positions in turn, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        TextView praise = holder.itemView.findViewById(R.id.comment_praise_tv);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("1", praise.getText().toString());
        adapter.onBindViewHolder(holder, 2);
        assertEquals("0", praise.getText().toString());
        adapter.onBindViewHolder(holder, 1);
        // Bound to liked row 1 just before, the holder must still show row 5 as unliked and
        // unselected.
        adapter.onBindViewHolder(holder, 5);
        assertEquals("0", praise.getText().toString());
        assertFalse(praise.isSelected());
        praise.performClick();
        TestServer.await(() -> praise.isSelected());
        assertEquals("1", praise.getText().toString());
    }

    @Test
    public void aReplyWaitsForTheCommentToLoad() throws Exception {
        // Comment 99 does not exist, so no rows load and the screen shows a not-found message.
        open(99, "extra_main_fragment_main", 0);
        TestServer.await(() -> Screens.texts(thread.getWindow().getDecorView()).contains("评论不存在"));
        int stored = app.server.list("comments").size();
        ((EditText) thread.findViewById(R.id.content_send_edittext)).setText("我也是");
        thread.findViewById(R.id.content_send_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Sending before the comment has loaded stores nothing.
        assertEquals(stored, app.server.list("comments").size());
    }
}
