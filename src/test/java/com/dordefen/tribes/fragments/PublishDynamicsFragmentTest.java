/*
 * Checks the picture publishing screen. Pictures are picked through the grid's last cell and
 * uploaded into the fragment's uploadedUrls list, which the tests read by reflection. Pressing the
 * head's right button posts the dynamic with those links. The first test goes the whole way: from
 * the dynamic tab, through a system pick, to the bytes the server stored and the new row at the
 * top of the tab. The other tests start the screen alone and cover an unreadable file, a pick that
 * repeats an earlier file, a failed publish and its retry, and an upload that outlives the screen.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.PublishDynamicsActivity;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicsFragmentTest {
    @Rule
    public final Screens.App app = new Screens.App(3);

    /**
     * Writes size bytes into the cache dir, each byte being size cast to a byte. Different sizes
     * give different contents, so an upload can be matched to its file. 200 wraps to -56, which
     * only changes the fill value.
     */
    private static File picture(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) size);
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void publishTextWithPicturesFromTheTab() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        DynamicFragment tab = DynamicFragmentTest.openTab(main);
        // The floating button opens a popup, and its take-photo button leads to the publish
        // screen.
        tab.getView().findViewById(R.id.fab_lin).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        PublishDynamicsActivity publish = Screens.next(main, PublishDynamicsActivity.class);
        PublishDynamicsFragment fragment = (PublishDynamicsFragment) publish.getSupportFragmentManager()
                .findFragmentByTag(PublishDynamicsFragment.class.getName());
        RecyclerView grid = publish.findViewById(R.id.recycler);
        ShadowLooper.idleMainLooper();
        // One cell means only the add cell, with no picture yet.
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // The picker asks the system for content, so the answer below takes the form of a system
        // pick.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File a = picture("a.png", 100), b = picture("b.jpg", 200), c = picture("c.png", 300);
        Intent picked = new Intent();
        // A multiple pick comes back as ClipData, here with three file uris in the order a, b, c.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        clip.addItem(new ClipData.Item(Uri.fromFile(c)));
        picked.setClipData(clip);
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        List<String> urls = ReflectionHelpers.getField(fragment, "uploadedUrls");
        TestServer.await(() -> urls.size() == 3);
        ShadowLooper.idleMainLooper();
        // Three picture cells plus the add cell.
        assertEquals(4, grid.getAdapter().getItemCount());

        // Cell 1 is picture b. After it is deleted, only a and c are sent, although b's upload is
        // already in uploadedUrls.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_image_del).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.pubilsh_edit_text)).setText("新的一天");
        publish.findViewById(R.id.head_right_lin).performClick();
        TestServer.await(publish::isFinishing);

        // The server starts with four dynamics, so index 4 is the one just posted.
        JsonObject stored = TribesServer.objects(app.server.list("dynamics")).get(4);
        assertEquals("新的一天", stored.get("title").getAsString());
        assertEquals(3, stored.get("user_id").getAsInt());
        JsonArray ext = stored.getAsJsonArray("ext");
        assertEquals(2, ext.size());
        File[] kept = {a, c};
        // Each link is the base url, then tribes/, then the stored key under dynamic/3/ for user
        // 3. The bytes stored under each key must equal those of the kept file, in pick order.
        String prefix = app.server.baseUrl() + "tribes/";
        for (int i = 0; i < 2; i++) {
            String url = ext.get(i).getAsJsonObject().get("pic_link").getAsString();
            assertTrue(url, url.startsWith(prefix + "dynamic/3/"));
            assertArrayEquals(Files.readAllBytes(kept[i].toPath()),
                    app.server.uploaded("tribes", url.substring(prefix.length())));
        }
        RecyclerView list = tab.getView().findViewById(R.id.id_recycler_view);
        // The tab reloads after the publish: five dynamics, with the new title first.
        TestServer.await(() -> list.getAdapter().getItemCount() == 5 && "新的一天".equals(DynamicFragmentTest.titleAt(list, 0)));
    }

    private static List<String> uploadedUrls(PublishDynamicsActivity publish) {
        return ReflectionHelpers.getField(publish.getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_container), "uploadedUrls");
    }

    /** The publish screen's answer to a pick from its grid's add cell: these files, in this order. */
    private static void pick(PublishDynamicsActivity publish, File... files) {
        RecyclerView grid = publish.findViewById(R.id.recycler);
        ShadowLooper.idleMainLooper();
        // The add cell is the grid's last one, so its click starts a pick whatever pictures are
        // already shown.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            picked.add(new LocalMedia(f.getPath()));
        }
        // The answer is built as the picture library returns it, a LocalMedia list under
        // EXTRA_RESULT_SELECTION, not ClipData.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void unreadablePictureFailsOnceAndCanBeDeleted() throws Exception {
        PublishDynamicsActivity publish = Robolectric.buildActivity(PublishDynamicsActivity.class).setup().get();
        List<String> urls = uploadedUrls(publish);
        // The middle file is never written, so it cannot be read.
        pick(publish, picture("a.png", 100), new File(publish.getCacheDir(), "gone.png"), picture("b.png", 200));
        TestServer.await(() -> ShadowToast.shownToastCount() > 0);
        Thread.sleep(3000); // the upload client's own retries of one picture take about a second
        ShadowLooper.idleMainLooper();
        // One toast after the wait means the failure is reported once. One url means only the
        // first picture was uploaded.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, urls.size());

        RecyclerView grid = publish.findViewById(R.id.recycler);
        // Deleting the failed picture, cell 1, leaves uploadedUrls as it was and takes the grid
        // from four cells to three.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_image_del).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, urls.size());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void newPictureBeforeAnEarlierOneIsUploaded() throws Exception {
        PublishDynamicsActivity publish = Robolectric.buildActivity(PublishDynamicsActivity.class).setup().get();
        List<String> urls = uploadedUrls(publish);
        File a = picture("a.png", 100);
        pick(publish, a);
        TestServer.await(() -> urls.size() == 1);
        // b comes before the already uploaded a, and the wait for two expects b to be uploaded as
        // well.
        pick(publish, picture("b.png", 200), a);
        TestServer.await(() -> urls.size() == 2);
    }

    @Test
    public void failedPublishIsShownAndTheRetrySendsTheSamePictures() throws Exception {
        PublishDynamicsActivity publish = Robolectric.buildActivity(PublishDynamicsActivity.class).setup().get();
        List<String> urls = uploadedUrls(publish);
        pick(publish, picture("a.png", 100), picture("b.png", 200));
        TestServer.await(() -> urls.size() == 2);
        List<String> sent = new CopyOnWriteArrayList<>();
        // From here on, the publish route records the ext_pic_link it receives and answers with an
        // ApiError, whose message the screen shows as a toast.
        app.server.route("publishDynamic", (p, user) -> {
            sent.add(p.get("ext_pic_link"));
            throw new TribesServer.ApiError("服务器繁忙");
        });

        TestServer.click(publish.findViewById(R.id.head_right_lin));
        TestServer.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog is closed and the screen stays open, so the button
        // can be pressed again.
        assertFalse(publish.isProgressDialogShowing());
        assertFalse(publish.isFinishing());
        TestServer.click(publish.findViewById(R.id.head_right_lin));
        TestServer.await(() -> sent.size() == 2);
        // The links are sent joined by commas in upload order, and the retry sends the very same
        // string.
        assertEquals(String.join(",", urls), sent.get(0));
        assertEquals(sent.get(0), sent.get(1));
    }

    @Test
    public void uploadGoesOnAfterTheUserLeaves() throws Exception {
        ActivityController<PublishDynamicsActivity> screen = Robolectric.buildActivity(PublishDynamicsActivity.class).setup();
        PublishDynamicsActivity publish = screen.get();
        // The list is fetched by reference while the screen lives, so it can still be read after
        // destroy.
        List<String> urls = uploadedUrls(publish);
        pick(publish, picture("a.png", 100));
        TestServer.await(() -> urls.size() == 1);
        pick(publish, picture("b.png", 200));
        screen.pause().stop().destroy(); // before the upload settings are in
        // The second upload still reaches the list after the screen is destroyed.
        TestServer.await(() -> urls.size() == 2);
    }
}
