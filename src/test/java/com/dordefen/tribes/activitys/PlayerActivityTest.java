/*
 * Follows a video card from the home list into PlayerActivity and checks the whole path. That path
 * runs through a view track record on the server, a hidden WebView loading the ticket page, and
 * the page's HTML handed back through the androidShare JavaScript bridge. It ends with a VideoView
 * started on the stream URL with a browser User-Agent header, which pauses and resumes with the
 * activity. A second test drives the bridge directly through bridgeOf. bridgeOf builds a
 * RecommendEntity from JSON with a chosen contents_refter_type and ticket, and stores the launched
 * activity in the player field.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;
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
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);
    private PlayerActivity player;

    @Test
    public void videoCardPlaysItsStreamAndFollowsTheActivity() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        RecyclerView list = Screens.homeList(main);
        // the fourth card is the video (content 12)
        TestServer.row(list, 3).findViewById(R.id.id_cover_one).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = controller.get();
        // The track is written asynchronously after the screen opens, so the test waits for
        // exactly one row before reading its kind, cid and uid.
        TestServer.await(() -> app.server.list("tracks").size() == 1);
        JsonObject track = app.server.list("tracks").get(0).getAsJsonObject();
        assertEquals("view", track.get("kind").getAsString());
        assertEquals(12, track.get("cid").getAsInt());
        assertEquals(1, track.get("uid").getAsInt());

        // the hidden page of the video ticket, as a browser would load it, hands its html back
        WebView web = ReflectionHelpers.getField(player, "webView");
        ShadowWebView page = shadowOf(web);
        String ticket = page.getLastLoadedUrl();
        assertEquals(app.server.baseUrl() + "page/12", ticket);
        String html;
        // Fetches the ticket page over real HTTP from the test server. The \A delimiter makes
        // Scanner return the whole stream as one token.
        try (InputStream in = new URL(ticket).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The shadow WebView does not run pages, so onPageFinished is called directly, and the
        // client is expected to load a javascript: URL that calls jsSinaRawHtml. Because that
        // script never runs, the test invokes the bridge method itself with the fetched HTML
        // wrapped in a head element.
        page.getWebViewClient().onPageFinished(web, ticket);
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:window.androidShare.jsSinaRawHtml("));
        ReflectionHelpers.callInstanceMethod(page.getJavascriptInterface("androidShare"), "jsSinaRawHtml",
                ClassParameter.from(String.class, "<head>" + html + "</head>"));
        ShadowLooper.idleMainLooper();

        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.id_video_view)).getChildAt(0);
        ShadowVideoView shownVideo = shadowOf(video);
        assertEquals(app.server.baseUrl() + "media/12.mp4", ReflectionHelpers.getField(video, "mUri").toString());
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("Mozilla/5.0", headers.get("User-Agent"));
        assertEquals(ShadowVideoView.START, shownVideo.getCurrentVideoState());

        // These states come from the VideoView's pause and start calls, so the player has to
        // forward the activity's pause and resume to the view.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shownVideo.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shownVideo.getCurrentVideoState());
    }

    /** The player of a video whose ticket is of this refter type, and its page's bridge. */
    private Object bridgeOf(int refterType, String ticket) {
        RecommendEntity video = new Gson().fromJson("{\"contents_id\":12,\"media_type\":2,\"contents_refter_type\":"
                + refterType + ",\"ext\":[{\"video_ticket\":\"" + ticket + "\"}]}", RecommendEntity.class);
        player = Screens.launched(PlayerActivity.class, from -> PlayerActivity.start(from, video));
        return shadowOf((WebView) ReflectionHelpers.getField(player, "webView")).getJavascriptInterface("androidShare");
    }

    @Test
    public void remoteTicketPagePlaysItsQuotedStreamButFetchesNothing() throws Exception {
        List<String> fetched = new CopyOnWriteArrayList<>();
        // Each request to probe records its by query value, letting the test see which bridge
        // calls led to a fetch.
        app.server.rawRoute("probe", (rest, query) -> {
            fetched.add(query.get("by"));
            return new TribesServer.RawReply("application/json; charset=utf-8", "{}");
        });
        String base = app.server.baseUrl();
        Object bridge = bridgeOf(2, base + "page/12");
        ReflectionHelpers.callInstanceMethod(bridge, "jsSinaRawHtml", ClassParameter.from(String.class,
                "<head><script>var v = {\"stream_url\": \"" + base + "media/12.mp4\", \"poster\": \"" + base + "img/c12.png\"};</script></head>"));
        ShadowLooper.idleMainLooper();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.id_video_view)).getChildAt(0);
        assertEquals(base + "media/12.mp4", ReflectionHelpers.getField(video, "mUri").toString());
        // For refter type 2, the bridge is handed a probe URL tagged ticket, and this call must
        // lead to no request.
        ReflectionHelpers.callInstanceMethod(bridge, "jsBiliUrl", ClassParameter.from(String.class, base + "probe?by=ticket"));

        // the app's own page (type 8) still has its address fetched
        ReflectionHelpers.callInstanceMethod(bridgeOf(8, "BV1"), "jsBiliUrl", ClassParameter.from(String.class, base + "probe?by=own"));
        TestServer.await(() -> fetched.contains("own"));
        // Once the type 8 fetch has been seen, a further 300 ms pause gives any fetch from the
        // type 2 call time to arrive before the test asserts that none did.
        Thread.sleep(300);
        assertFalse(fetched.contains("ticket"));
    }
}
