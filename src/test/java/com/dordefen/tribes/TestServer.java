/*
 * Test helpers around the stub TribesServer that the app's Robolectric tests drive. `start` must
 * run first; it re-enables ButterKnife's click debounce and opens the server. The tests then seed
 * rows with `insert`, set the session with `loginAs`, tap views with `click`, and reach list rows
 * with `rows`, `row` and `scrollToEnd`. Network answers reach the UI only when the main looper
 * runs, so every wait goes through `await`. `await` keeps idling that looper until the test's
 * condition holds.
 */
package com.dordefen.tribes;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.stubserver.TribesServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement on the port the app's base_url names, and a wait that runs the main
 * looper (where Volley delivers) until a condition holds.
 */
public final class TestServer {
    private TestServer() {
    }

    public static TribesServer start() throws IOException {
        // ButterKnife drops clicks until the main looper runs what its last click posted; a test
        // that ended before that would leave the next test's clicks dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        TribesServer server = new TribesServer(TribesServer.DEFAULT_PORT);
        server.start();
        return server;
    }

    /** What BaseActivity asks for at start: granted, so no activity closes on the permission dialog. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    /** Stores the server's user as the logged-in one (id 0: logged out), as a login would. */
    public static User loginAs(TribesServer server, int id) {
        // Id 0 leaves both token and user null. Any other id parses the server's public view of
        // that user row into the app's `User` model.
        User user = id == 0 ? null : new Gson().fromJson(TribesServer.publicUser(server.find("users", id)), User.class);
        // The token is the user id as text; id 4 becomes "4".
        UserCfg.getInstance().setToken(id == 0 ? null : String.valueOf(id));
        UserCfg.getInstance().setUser(user);
        return user;
    }

    /** Stores a row of these fields (name, value, name, value, ...) in an area of the server; answers it. */
    public static JsonObject insert(TribesServer server, String area, Object... fields) {
        JsonObject item = new JsonObject();
        // Fields come in name/value pairs, so the loop steps by two. An odd count fails with
        // ArrayIndexOutOfBoundsException on the last `fields[i + 1]`.
        for (int i = 0; i < fields.length; i += 2) {
            // Names must be Strings or the cast throws. Gson turns each value into its JSON form,
            // so 1 becomes a number and "回复1" a string.
            item.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        return server.insert(area, item);
    }

    /** A tap, then the main looper runs, so a ButterKnife view takes the next tap too. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The items of a list, without the footer PagerAdapter shows while the next page loads. */
    public static int rows(RecyclerView list) {
        // Counts the adapter's item list rather than `getItemCount`, so a shown footer row is left
        // out. Adapters that are not MixBaseAdapter fail the cast.
        return ((MixBaseAdapter<?>) list.getAdapter()).getItems().size();
    }

    /** The row at this position of a list, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Without this idle the row is not laid out and `findViewHolderForAdapterPosition` gives
        // null, so `.itemView` throws.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and lets BasePagerFragment's delayed load-more start. */
    public static void scrollToEnd(RecyclerView list) {
        // 100000 px is past the end of any list these tests fill, so the scroll always lands on
        // the last row.
        list.scrollBy(0, 100000);
        // Advances the looper clock 2100 ms, so a load-more posted with a delay within that time
        // runs now.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time, 15 s from the call.
        long end = System.currentTimeMillis() + 15000;
        do { // the looper runs at least once, so what a click posted (ButterKnife's re-enable) runs
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the server and network threads time to answer before the condition
            // is checked again.
            Thread.sleep(10);
        } while (!done.call() && System.currentTimeMillis() < end);
        // The condition is called once more here, so it must give the same answer when called
        // repeatedly. On failure, the message carries the latest toast, which is often the app's
        // error text.
        assertTrue("condition not reached in time; last toast: " + ShadowToast.getTextOfLatestToast(), done.call());
    }
}
