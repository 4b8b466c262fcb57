/*
 * Covers the content details screen for content 15 as user 2, with twelve extra top-level comments
 * seeded first. The screen is reached from the home card, and the test checks paging newest first,
 * empty and real posts, the card's comment count, liking and opening a comment thread. It checks
 * that a reused holder shows each row's own praise and avatar, including a just-posted comment. It
 * checks that no comment is sent without the content.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.ContentDetailsList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.*;
import com.google.gson.Gson;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailsActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(2);

    @Before
    public void setUp() throws Exception {
        // twelve comments on content 15, "评论1" the oldest
        for (int i = 1; i <= 12; i++) {
            TestServer.insert(app.server, "comments", "contents_id", 15, "user_id", 3, "content", "评论" + i, "pid", 0,
                    "created_at", String.format("2019-06-01 10:%02d:00", i));
        }
    }

    @Test
    public void detailsShowTheContentAndItsCommentsAndTakeNewOnes() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        RecyclerView feed = Screens.homeList(main);
        // The first home card is content 15, so its count shows the twelve seeded comments.
        TextView cardComments = feed.getChildAt(0).findViewById(R.id.id_recommend_comment);
        assertEquals("12", cardComments.getText().toString());
        cardComments.performClick();
        ContentDetailsActivity details = Screens.next(main, ContentDetailsActivity.class);

        RecyclerView list = details.findViewById(R.id.id_recycler_view);
        MixBaseAdapter adapter = (MixBaseAdapter) list.getAdapter();
        // The content header plus the ten newest comments.
        TestServer.await(() -> adapter.getItems().size() == 11);
        assertEquals("AI 写代码靠谱吗", ((RecommendEntity) adapter.getItem(0)).getTitle());
        assertEquals("评论12", ((ContentDetailsList) adapter.getItem(1)).getContent());
        TextView date = list.getChildAt(1).findViewById(R.id.comment_created_at_tv);
        assertEquals("2019-06-01 10:12:00", date.getText().toString());
        TestServer.scrollToEnd(list);
        // The last two comments arrive; item 12, the last, is the oldest.
        TestServer.await(() -> adapter.getItems().size() == 13);
        assertEquals("评论1", ((ContentDetailsList) adapter.getItem(12)).getContent());

        EditText input = details.findViewById(R.id.content_send_edittext);
        details.findViewById(R.id.content_send_tv).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty send is refused locally and adds nothing to content 15.
        assertEquals(12, TribesServer.objects(app.server.list("comments")).stream()
                .filter(c -> c.get("contents_id").getAsInt() == 15).count());
        // Lets the refused tap's posted re-enable run, or ButterKnife would drop the next tap.
        ShadowLooper.idleMainLooper();
        input.setText("写得真好");
        details.findViewById(R.id.content_send_tv).performClick();
        TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new comment goes in at item 1, right under the header, not at the end.
        TestServer.await(() -> adapter.getItem(1) instanceof ContentDetailsList
                && "写得真好".equals(((ContentDetailsList) adapter.getItem(1)).getContent()));
        assertEquals("", input.getText().toString());
        // the home card counts it too
        TestServer.await(() -> "13".equals(cardComments.getText().toString()));

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // After scrolling to the top, child 1 is the row of the just-posted comment.
        TextView praise = list.getChildAt(1).findViewById(R.id.comment_praise_tv);
        praise.performClick();
        TestServer.await(() -> "1".equals(praise.getText().toString()));
        int commentId = ((ContentDetailsList) adapter.getItem(1)).getComments_id();
        assertEquals(1, app.server.related("commentPraise", 2, commentId));

        list.getChildAt(1).performClick();
        Intent thread = shadowOf(details).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), thread.getComponent().getClassName());
        // The thread screen gets the comment id under this extra key and
        // "extra_main_fragment_main" as its type.
        assertEquals(commentId, thread.getIntExtra("extra_recommend_type", 0));
        assertEquals("extra_main_fragment_main", thread.getStringExtra("type"));
    }

    @Test
    public void aRecycledCommentRowShowsItsOwnPraiseAndAvatar() throws Exception {
        int liked = TribesServer.objects(app.server.list("comments")).stream()
                .filter(c -> "评论12".equals(c.get("content").getAsString())).findFirst().get().get("id").getAsInt();
        // User 2 already likes "评论12". The newcomer's comment added next is newer, so it takes row
        // 1 and "评论12" moves to row 2.
        app.server.relate("commentPraise", 2, liked); // row 2
        // Only a name is given, so row 1 has no avatar and should show the default image.
        int newcomer = TestServer.insert(app.server, "users", "user_name", "新人").get("id").getAsInt();
        int first = TestServer.insert(app.server, "comments", "contents_id", 15, "user_id", newcomer, "content", "第一次来",
                "pid", 0).get("id").getAsInt(); // row 1
        ContentDetailsActivity details = Screens.launched(ContentDetailsActivity.class,
                from -> ContentDetailsActivity.launch(from, 15));
        RecyclerView list = details.findViewById(R.id.id_recycler_view);
        MixBaseAdapter adapter = (MixBaseAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getItems().size() == 11);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        TextView praise = holder.itemView.findViewById(R.id.comment_praise_tv);
        ImageView avatar = holder.itemView.findViewById(R.id.comment_pic_img);
        adapter.onBindViewHolder(holder, 2);
        assertEquals("1", praise.getText().toString());
        // Row 2's avatar loads asynchronously; the wait ends once it is no longer the default
        // drawable.
        TestServer.await(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.bg_image_default);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("0", praise.getText().toString());
        assertFalse(praise.isSelected());
        // Rebinding to row 1 must clear row 2's like and loaded avatar, not keep them.
        assertEquals(R.drawable.bg_image_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // a comment just posted, as the server answers it
        adapter.onBindViewHolder(holder, 2);
        // Shaped like the server's answer to a post, with only an id and text. It is appended as
        // item 11 after the header and ten comments.
        adapter.addItem(new Gson().fromJson("{\"comments_id\":" + first + ",\"content\":\"写得真好\"}",
                ArticleCommentsList.class));
        adapter.onBindViewHolder(holder, 11);
        assertEquals("0", praise.getText().toString());
        assertFalse(praise.isSelected());
        // The new comment is not liked by user 2, so one tap takes it from 0 to 1.
        praise.performClick();
        TestServer.await(() -> "1".equals(praise.getText().toString()) && praise.isSelected());
    }

    @Test
    public void withoutItsContentTheScreenSendsNoComment() throws Exception {
        ContentDetailsActivity details = Screens.launched(ContentDetailsActivity.class,
                from -> ContentDetailsActivity.start(from, null));
        int stored = app.server.list("comments").size();
        ((EditText) details.findViewById(R.id.content_send_edittext)).setText("写得真好");
        details.findViewById(R.id.content_send_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(stored, app.server.list("comments").size());
    }
}
