package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.PublishDynamicActivity2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicFragment2Test {
    private TribesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        TestServer.loginAs(server, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen as launchWithThemeId starts it, with a link typed and the menu button pressed. */
    private PublishDynamicActivity2 parse(String link) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PublishDynamicActivity2.launchWithThemeId(caller, 3);
        PublishDynamicActivity2 screen = Robolectric.buildActivity(PublishDynamicActivity2.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.pubilsh_edit_text)).setText(link);
        pressMenu(screen);
        TextView head = screen.findViewById(R.id.pubilsh_head_tv);
        TestServer.await(() -> !screen.getString(R.string.dynamics_title_analysis).equals(head.getText().toString()));
        return screen;
    }

    private static void pressMenu(PublishDynamicActivity2 screen) {
        ShadowLooper.idleMainLooper();
        screen.getToolbar().getMenu().performIdentifierAction(R.id.item_menu_add, 0);
    }

    @Test
    public void linkIsParsedThenPublishedIntoTheTheme() throws Exception {
        String link = server.baseUrl() + "page/spring";
        PublishDynamicActivity2 screen = parse(link);
        assertEquals(screen.getString(R.string.dynamics_title_analysis_yes),
                ((TextView) screen.findViewById(R.id.pubilsh_head_tv)).getText().toString());
        assertEquals("部落春季活动", ((TextView) screen.findViewById(R.id.pubilsh_title_tv)).getText().toString());
        assertEquals(screen.getString(R.string.dynamics_title_pu),
                screen.getToolbar().getMenu().findItem(R.id.item_menu_add).getTitle().toString());

        pressMenu(screen);
        TestServer.await(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> contents = TribesServer.objects(server.list("contents"));
        JsonObject posted = contents.get(contents.size() - 1);
        assertEquals(3, posted.get("theme_id").getAsInt());
        assertEquals(link, posted.get("pic_link").getAsString());
        assertEquals("部落春季活动", posted.get("title").getAsString());
    }

    @Test
    public void linkOfNoKnownPageIsUnsupported() throws Exception {
        int before = server.list("contents").size();
        PublishDynamicActivity2 screen = parse("http://127.0.0.1:1/elsewhere");
        assertEquals(screen.getString(R.string.dynamics_title_nonsupport),
                ((TextView) screen.findViewById(R.id.pubilsh_head_tv)).getText().toString());
        assertEquals(before, server.list("contents").size());
    }
}
