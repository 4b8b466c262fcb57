/*
 * Tests the conversation between user 1 and user 2, opened from user 2's page through its message
 * button. With nine messages added to the four already there, the list pages 10 then 13. After a
 * text is sent, the list reloads to its first page with the new message on top. A sent picture is
 * uploaded, and the message stores its full URL. That URL shows as an image and opens in the photo
 * viewer.
 */
package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    /** The conversation with user 2, opened from his page as its message button does. */
    private MessageActivity openFromAuthorPage() {
        // The author page reads the user it shows from "extra_author_id".
        Intent page = new Intent(RuntimeEnvironment.getApplication(), MyThemeContentActivity.class)
                .putExtra("extra_author_id", 2);
        Activity author = Robolectric.buildActivity(MyThemeContentActivity.class, page).setup().get();
        author.findViewById(R.id.my_themecontent_message_tv).performClick();
        return Screens.next(author, MessageActivity.class);
    }

    @Test
    public void conversationPagesAndSendsText() throws Exception {
        for (int i = 0; i < 9; i++) {
            TestServer.insert(app.server, "messages", "send_user_id", 2, "receive_user_id", 1, "message_text", "第" + i + "条",
                    "message_text_type", 1);
        }
        MessageActivity activity = openFromAuthorPage();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // Four existing messages plus nine make 13. The first page holds ten, and the load-more
        // brings the other three.
        TestServer.await(() -> TestServer.rows(list) == 10);
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 13);

        ((EditText) activity.findViewById(R.id.message_edittext)).setText("明天见");
        activity.findViewById(R.id.message_send_tv).performClick();
        TestServer.await(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a send, the list reloads to its first page of ten rows.
        TestServer.await(() -> TestServer.rows(list) == 10);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Position 0 is the newest message, shown in the right-hand layout as the user's own.
        assertEquals("明天见", Screens.text(list, 0, R.id.item_messageright_text_tv));
        assertEquals("", ((EditText) activity.findViewById(R.id.message_edittext)).getText().toString());
    }

    @Test
    public void sendsPictureThatOpensFullAddress() throws Exception {
        MessageActivity activity = openFromAuthorPage();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> TestServer.rows(list) == 4);

        activity.findViewById(R.id.message_img).performClick();
        Screens.pickPicture(activity, "sent.png", new byte[]{1, 2, 3, 4});

        // The picture message makes five rows, once the upload and send have finished.
        TestServer.await(() -> TestServer.rows(list) == 5);
        JsonObject sent = app.server.list("messages").get(app.server.list("messages").size() - 1).getAsJsonObject();
        String url = sent.get("message_text").getAsString();
        // The message stores the full address, not only the bucket key.
        assertTrue(url, url.startsWith(app.server.baseUrl() + "tribes/user_message/"));
        // Stripping base URL and "tribes/" gives the key the upload was stored under.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, app.server.uploaded("tribes", url.substring((app.server.baseUrl() + "tribes/").length())));
        // Advances the looper so the new row is laid out before its holder is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_messageright_text_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), preview.getComponent().getClassName());
        // The viewer is opened with the full address from the message.
        assertTrue(preview.getExtras().toString().contains(url));
    }
}
