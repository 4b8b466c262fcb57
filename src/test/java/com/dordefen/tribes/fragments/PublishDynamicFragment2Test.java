/*
 * Checks PublishDynamicActivity2, started for theme 3. The first menu press parses the typed link,
 * and the header leaves the analysing text once an answer comes. After a successful parse, the
 * menu item becomes the publish action, and a second press posts a contents row with the theme,
 * link and parsed title, then closes the screen. A link the test server cannot answer gets the
 * unsupported header and posts nothing.
 */
package com.dordefen.tribes.fragments;

import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.PublishDynamicActivity2;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicFragment2Test {
    @Rule
    public final Screens.App app = new Screens.App(2);

    /** The screen as launchWithThemeId starts it, with a link typed and the menu button pressed. */
    private PublishDynamicActivity2 parse(String link) throws Exception {
        PublishDynamicActivity2 screen = Screens.launched(PublishDynamicActivity2.class,
                from -> PublishDynamicActivity2.launchWithThemeId(from, 3));
        ((EditText) screen.findViewById(R.id.pubilsh_edit_text)).setText(link);
        pressMenu(screen);
        TextView head = screen.findViewById(R.id.pubilsh_head_tv);
        // The header shows the analysing text while the parse runs. Waiting for any other text
        // waits for the answer, whether it succeeded or not.
        TestServer.await(() -> !screen.getString(R.string.dynamics_title_analysis).equals(head.getText().toString()));
        return screen;
    }

    private static void pressMenu(PublishDynamicActivity2 screen) {
        // Runs pending main-looper work first, so the press acts on the screen's current state.
        ShadowLooper.idleMainLooper();
        screen.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_add, 0);
    }

    @Test
    public void linkIsParsedThenPublishedIntoTheTheme() throws Exception {
        // page/spring is served by the test server. Its title, 部落春季活动, becomes the parsed title.
        String link = app.server.baseUrl() + "page/spring";
        PublishDynamicActivity2 screen = parse(link);
        assertEquals(screen.getString(R.string.dynamics_title_analysis_yes),
                ((TextView) screen.findViewById(R.id.pubilsh_head_tv)).getText().toString());
        assertEquals("部落春季活动", ((TextView) screen.findViewById(R.id.pubilsh_title_tv)).getText().toString());
        assertEquals(screen.getString(R.string.dynamics_title_pu),
                screen.getToolbar().getMenu().findItem(R.id.item_menu_add).getTitle().toString());

        pressMenu(screen);
        TestServer.await(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> contents = TribesServer.objects(app.server.list("contents"));
        JsonObject posted = contents.get(contents.size() - 1);
        assertEquals(3, posted.get("theme_id").getAsInt());
        assertEquals(link, posted.get("pic_link").getAsString());
        assertEquals("部落春季活动", posted.get("title").getAsString());
    }

    @Test
    public void linkOfNoKnownPageIsUnsupported() throws Exception {
        int before = app.server.list("contents").size();
        // Nothing is expected to answer on port 1 of the loopback address. The contents count
        // taken before the parse shows that nothing was posted.
        PublishDynamicActivity2 screen = parse("http://127.0.0.1:1/elsewhere");
        assertEquals(screen.getString(R.string.dynamics_title_nonsupport),
                ((TextView) screen.findViewById(R.id.pubilsh_head_tv)).getText().toString());
        assertEquals(before, app.server.list("contents").size());
    }
}
