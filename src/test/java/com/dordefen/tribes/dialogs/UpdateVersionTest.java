/*
 * Calls UpdateVersion.checkUpdate(false) from a WebViewActivity against the rule's server, whose
 * update record each test sets. A newer version shows UpdateDialog with the version name in its
 * title, and the same version only toasts. A download served without a length shows an error toast
 * and leaves the dialog open, so the user can try again.
 */
package com.dordefen.tribes.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {
    @Rule
    public final Screens.App app = new Screens.App(0);
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        // The dialog title must contain the name passed here, "1.1.0".
        app.server.setUpdateVersion(2, "1.1.0");
        new UpdateVersion(activity).checkUpdate(false);
        // The check runs asynchronously, so the test waits until the latest dialog is an
        // UpdateDialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String title = ((TextView) dialog.findViewById(R.id.id_update_title)).getText().toString();
        assertTrue(title, title.contains("1.1.0"));
    }

    @Test
    public void aDownloadOfAnotherSizeCanBeTriedAgain() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().getPort().
        HttpServer unsized = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unsized.createContext("/tribes.apk", ex -> {
            // With the JDK HttpServer, a length of 0 means chunked encoding with no
            // Content-Length, so the client gets no size for the 100 bytes.
            ex.sendResponseHeaders(200, 0); // no length: sent in chunks
            ex.getResponseBody().write(new byte[100]);
            ex.close();
        });
        unsized.start();
        // Points the server's update record at this local file, so confirming the dialog downloads
        // from it.
        app.server.object("update").addProperty("down_url", "http://127.0.0.1:" + unsized.getAddress().getPort() + "/tribes.apk");
        // Reports external storage as mounted in Robolectric before the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new UpdateVersion(activity).checkUpdate(false);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two rounds: the second confirm proves the first failure left the dialog open and
        // working.
        for (int i = 0; i < 2; i++) {
            // Resetting toasts each round makes the await wait for this round's error, not the
            // previous one.
            ShadowToast.reset();
            TestServer.click(dialog.findViewById(R.id.id_dialog_confirm));
            TestServer.await(() -> "下载升级错误,请重试....".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(dialog.isShowing());
        }
        unsized.stop(0);
    }

    @Test
    public void sameVersionSaysItIsTheNewest() throws Exception {
        app.server.setUpdateVersion(1, "1.0");
        new UpdateVersion(activity).checkUpdate(false);
        // Any toast will do as the signal that the asynchronous check has finished.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // A null latest dialog means no dialog was shown at all during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
