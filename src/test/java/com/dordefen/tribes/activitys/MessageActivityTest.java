package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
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

    /** The conversation with user 2, opened from his page as its message button does. */
    private MessageActivity openFromAuthorPage() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), MyThemeContentActivity.class)
                .putExtra("extra_author_id", 2);
        Activity author = Robolectric.buildActivity(MyThemeContentActivity.class, page).setup().get();
        author.findViewById(R.id.my_themecontent_message_tv).performClick();
        Intent next = shadowOf(author).getNextStartedActivity();
        return Robolectric.buildActivity(MessageActivity.class, next).setup().get();
    }

    @Test
    public void conversationPagesAndSendsText() throws Exception {
        for (int i = 0; i < 9; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("send_user_id", 2);
            m.addProperty("receive_user_id", 1);
            m.addProperty("message_text", "第" + i + "条");
            m.addProperty("message_text_type", 1);
            server.insert("messages", m);
        }
        MessageActivity activity = openFromAuthorPage();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> rows(list) == 10);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        TestServer.await(() -> rows(list) == 13);

        ((EditText) activity.findViewById(R.id.message_edittext)).setText("明天见");
        activity.findViewById(R.id.message_send_tv).performClick();
        TestServer.await(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.await(() -> rows(list) == 10);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("明天见", ((TextView) row.findViewById(R.id.item_messageright_text_tv)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.message_edittext)).getText().toString());
    }

    @Test
    public void sendsPictureThatOpensFullAddress() throws Exception {
        MessageActivity activity = openFromAuthorPage();
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> rows(list) == 4);
        File picture = new File(activity.getCacheDir(), "sent.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});

        activity.findViewById(R.id.message_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        TestServer.await(() -> rows(list) == 5);
        JsonObject sent = server.list("messages").get(server.list("messages").size() - 1).getAsJsonObject();
        String url = sent.get("message_text").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "tribes/user_message/"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.uploaded("tribes", url.substring((server.baseUrl() + "tribes/").length())));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_messageright_text_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getExtras().toString().contains(url));
    }

    private static int rows(RecyclerView list) {
        return ((MixBaseAdapter) list.getAdapter()).getItems().size();
    }
}
