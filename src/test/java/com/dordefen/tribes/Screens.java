/*
 * Test helpers shared by the screen tests. App is a JUnit rule that starts the server replacement,
 * grants permissions and logs a user in before each test, then stops the server afterwards. The
 * static methods build activities from the intents Robolectric records and read texts out of
 * views. homeList depends on homeFeed, which finds the page fragment through pageOf by its
 * extra_recommend_type argument.
 */
package com.dordefen.tribes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.dordefen.tribes.fragments.MainFragment;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server replacement and a logged-in user for each test, and opening and reading screens. */
public final class Screens {
    private Screens() {
    }

    /** The server replacement for one test, with the user of that id logged in (0: nobody). */
    public static final class App extends ExternalResource {
        private final int user;
        /**
         * Public so tests can configure or stop it, as GsonRequestTest does; null until before has
         * run.
         */
        public TribesServer server;

        public App(int user) {
            this.user = user;
        }

        @Override
        protected void before() throws Throwable {
            // The server has to be up before loginAs, which takes it as an argument.
            server = TestServer.start();
            TestServer.grantPermissions();
            TestServer.loginAs(server, user);
        }

        @Override
        protected void after() {
            // Runs after every test, even a failed one, so the next test starts its own server.
            server.stop();
        }
    }

    /** The screen the activity started last, checked to be that one, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // When nothing was started, next is null and the following line throws a
        // NullPointerException instead of failing the assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The screen a launcher method starts from another activity, built and shown. */
    public static <T extends Activity> T launched(Class<T> screen, Consumer<Activity> launch) {
        // A bare Activity serves as the caller, so launcher methods that need an activity context
        // can be driven without another screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        return next(from, screen);
    }

    /** Picks a new picture of these bytes in the photo popup the screen shows, as the gallery hands it back. */
    public static File pickPicture(Activity screen, String name, byte[] bytes) throws IOException {
        // Reads the application's latest popup, so the screen must have just opened its photo
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The pick must have been started for a result; receiveResult then matches the answer to
        // that same intent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The bytes are written into the screen's cache directory and handed back as a file URI.
        File picture = new File(screen.getCacheDir(), name);
        Files.write(picture.toPath(), bytes);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    /** The list of the home tab's recommend feed, once its first page of ten is in. */
    public static RecyclerView homeList(TabMainActivity main) throws Exception {
        RecyclerView list = homeFeed(main, 0).getView().findViewById(R.id.id_recycler_view);
        // Waits until the adapter holds exactly ten items, the size of the first page.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in the laid out row at this position of a list. */
    public static String text(RecyclerView list, int row, int id) {
        // Only rows that are laid out have a holder; any other position gives a
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Invisible or gone views drop their whole subtree; unlike AppStart.collect, empty texts
        // are kept.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and other TextView subclasses count as texts.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The page of the home tab for a tag type, once the tabs are built and it is shown. */
    public static Fragment homeFeed(TabMainActivity main, int type) throws Exception {
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        ViewPager pager = home.getView().findViewById(R.id.id_view_pager);
        TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // For example, type 9999 selects tab 0, type 0 tab 1 and type 3 tab 4, so homeList's type
        // 0 is the second tab.
        int tab = type == 9999 ? 0 : type + 1;
        pager.setCurrentItem(tab);
        // pageOf is asked again on each check because the pager creates the page fragment only
        // after the tab is selected.
        TestServer.await(() -> pageOf(home, type) != null && pageOf(home, type).getView() != null);
        return pageOf(home, type);
    }

    private static Fragment pageOf(MainFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // getInt gives 0 when the key is missing, so a fragment without it would match type 0;
            // a fragment without arguments throws.
            if (f.getArguments().getInt("extra_recommend_type") == type) {
                return f;
            }
        }
        return null;
    }
}
