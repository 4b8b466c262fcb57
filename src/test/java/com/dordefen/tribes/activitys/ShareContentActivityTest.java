/*
 * Exercises the screen that shares either a content card or a pasted link into the user's
 * dynamics, against the test server rule. publish idles the main looper, types into the input and
 * taps the publish button in the header. lastDynamic reads the newest row of the server's dynamics
 * so each test can check what was sent. The tests cover forwarding a home card, previewing a link
 * through the preview route before publishing, a refused publish that leaves the screen open, and
 * a preview reply that arrives after the screen is destroyed.
 */
package com.dordefen.tribes.activitys;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareContentActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(2);
    private ShareContentActivity share;

    private String text(int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }

    /** Types into the input and taps publish. */
    private void publish(String typed) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        ((EditText) share.findViewById(R.id.share_edit_text)).setText(typed);
        share.findViewById(R.id.head_right_lin).performClick();
    }

    private JsonObject lastDynamic() {
        // Takes the last element, so it relies on new dynamics being appended at the end; an empty
        // list throws.
        return app.server.list("dynamics").get(app.server.list("dynamics").size() - 1).getAsJsonObject();
    }

    @Test
    public void cardForwardsItsContentIntoTheUsersDynamics() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The share button of the first home card opens the share screen with that card's content.
        Screens.homeList(main).getChildAt(0).findViewById(R.id.id_recommend_share).performClick();
        share = Screens.next(main, ShareContentActivity.class);
        assertEquals("AI 写代码靠谱吗", text(R.id.share_text_desp));
        assertEquals("来自知乎", text(R.id.share_text_name));

        // An empty comment is refused with a toast.
        publish("");
        assertEquals("请说两句吧", ShadowToast.getTextOfLatestToast());
        publish("推荐一下");
        // Publishing finishes the screen, so once isFinishing is true the server's answer has been
        // handled.
        TestServer.await(share::isFinishing);
        JsonObject dynamic = lastDynamic();
        assertEquals(5, dynamic.get("id").getAsInt());
        assertEquals(2, dynamic.get("user_id").getAsInt());
        assertEquals("推荐一下", dynamic.get("title").getAsString());
        // The new dynamic points back at content 15: its title, its page URL under the server base
        // and its contents_id all come from the card.
        assertEquals("AI 写代码靠谱吗", dynamic.get("pic_link_title").getAsString());
        assertEquals(app.server.baseUrl() + "page/15", dynamic.get("pic_link").getAsString());
        assertEquals(15, dynamic.get("contents_id").getAsInt());
    }

    @Test
    public void pastedLinkIsPreviewedByTheSettingsServiceThenPublished() throws Exception {
        // Started with no card, so the link preview area stays hidden until a link is given.
        share = Screens.launched(ShareContentActivity.class, from -> ShareContentActivity.start(from, null));
        assertEquals(View.GONE, share.findViewById(R.id.share_lin).getVisibility());

        publish("不是网址");
        assertEquals("请输入正确的网址链接", ShadowToast.getTextOfLatestToast());
        publish("127.0.0.1:8089/page/spring");
        TestServer.await(() -> share.findViewById(R.id.share_lin).getVisibility() == View.VISIBLE);
        assertEquals("部落春季活动", text(R.id.share_text_desp));
        // The input is emptied once the preview shows, so the next publish types the comment into
        // a blank field.
        assertEquals("", text(R.id.share_edit_text));

        publish("一起来签到");
        TestServer.await(share::isFinishing);
        JsonObject dynamic = lastDynamic();
        assertEquals("一起来签到", dynamic.get("title").getAsString());
        assertEquals("部落春季活动", dynamic.get("pic_link_title").getAsString());
        assertEquals("http://127.0.0.1:8089/page/spring", dynamic.get("pic_link").getAsString());
        // The preview's icon goes into the pic_link of the first ext entry; only the end of its
        // path is checked.
        String icon = dynamic.getAsJsonArray("ext").get(0).getAsJsonObject().get("pic_link").getAsString();
        assertTrue(icon, icon.endsWith("/img/spring.png"));
    }

    @Test
    public void refusedPublishClosesTheWaitAndSaysWhy() throws Exception {
        // Replaces the addDynamic route with one that always throws, so every publish fails with
        // this message.
        app.server.route("addDynamic", (p, user) -> {
            throw new TribesServer.ApiError("发布失败");
        });
        // A minimal card parsed from JSON: a title, a media type and an empty ext list.
        RecommendEntity card = new Gson().fromJson("{\"title\":\"深夜一碗面\",\"media_type\":1,\"ext\":[]}", RecommendEntity.class);
        share = Screens.launched(ShareContentActivity.class, from -> ShareContentActivity.start(from, card));
        publish("推荐一下");
        // The server's message reaches a toast, the waiting dialog is dismissed, and the screen
        // stays open.
        TestServer.await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(share.isFinishing());
    }

    @Test
    public void previewAnsweredAfterTheScreenClosedShowsNothing() throws Exception {
        // Holds the preview reply until the test counts down, so the reply can be timed against
        // the screen's lifecycle; the 15-second await bounds the server thread if the latch is
        // never released.
        CountDownLatch answer = new CountDownLatch(1);
        app.server.rawRoute("preview", (rest, query) -> {
            try {
                answer.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the server thread can still see it.
                Thread.currentThread().interrupt();
            }
            return new TribesServer.RawReply("application/json; charset=utf-8", "{\"title\":\"部落春季活动\"}");
        });
        // A plain host activity starts the share screen. Its recorded intent then builds the
        // screen through a controller that can later destroy it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContentActivity.start(from, null);
        ActivityController<ShareContentActivity> screen =
                Robolectric.buildActivity(ShareContentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        share = screen.get();
        publish("127.0.0.1:8089/page/spring");
        // Runs the work the publish tap posted, so the preview request is under way before the
        // reply is released.
        ShadowLooper.idleMainLooper();

        // the preview is handed to the screen, which the user closes before it is shown
        answer.countDown();
        // Polls for up to 15 seconds of real time until the reply posts work onto the main looper;
        // the assertion after the loop fails if nothing arrived.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // The screen is destroyed with the reply still queued. Idling afterwards runs that reply
        // against the dead screen, and the test passes only if this throws nothing.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
