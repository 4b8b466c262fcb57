/*
 * Tests the theme screen against the test server rule with user 1. Its recycler shows a header row
 * for the theme, then the theme's contents page by page. One test follows the theme from the
 * header, pages through the list and files a report from the menu. The other opens a theme id the
 * server lacks, shows the error, then adds that theme and retries from the error view.
 */
package com.dordefen.tribes.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.dialogs.ReportDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeContentActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    @Test
    public void themeHeaderPagedContentsFollowAndReport() throws Exception {
        // Eight contents added to those theme 2 already has: the list shows ten after the header
        // at first, and the last one after scrolling, for twelve rows in all.
        for (int i = 0; i < 8; i++) {
            TestServer.insert(app.server, "contents", "theme_id", 2, "title", "数码" + i, "media_type", 1, "ext", new JsonArray());
        }
        ThemeContentActivity activity = Screens.launched(ThemeContentActivity.class, from -> ThemeContentActivity.launch(from, 2));
        final RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // The header row, then the first page of the theme's eleven contents.
        TestServer.await(() -> list.getAdapter().getItemCount() == 11 && list.findViewHolderForAdapterPosition(0) != null);
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("数码前沿", ((TextView) head.findViewById(R.id.head_themecontent_name)).getText().toString());
        final TextView fans = head.findViewById(R.id.head_themecontent_tv);
        assertEquals("1人关注", fans.getText().toString());
        // Tapping the header itself starts no screen.
        head.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Following raises the fan count from 1 to 2 and records one themeFollow link from user 1
        // to theme 2.
        head.findViewById(R.id.head_themecontent_concern).performClick();
        TestServer.await(() -> "2人关注".equals(fans.getText().toString()));
        assertEquals(1, app.server.related("themeFollow", 1, 2));

        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == 12);

        // The menu item opens the report popup. Picking the reason at position 3 files a report of
        // type 3 with informant_id 2.
        shadowOf(activity).clickMenuItem(R.id.item_menu_app);
        ReportDialog report = (ReportDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasons = report.getContentView().findViewById(R.id.id_pop_lv);
        reasons.performItemClick(null, 3, 3);
        TestServer.await(() -> "举报已经提交，请等待后台审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject filed = app.server.list("informants").get(0).getAsJsonObject();
        assertEquals(2, filed.get("informant_id").getAsInt());
        assertEquals(3, filed.get("type").getAsInt());
    }

    @Test
    public void themeFailingToLoadShowsTheErrorAndItsRetryLoadsThePage() throws Exception {
        // The id the next inserted theme will get: launching with it first finds no theme, and the
        // insert below makes that id exist.
        final int id = app.server.nextId("themes");
        ThemeContentActivity activity = Screens.launched(ThemeContentActivity.class, from -> ThemeContentActivity.launch(from, id));
        final View state = activity.findViewById(R.id.id_absolute_layout);
        TestServer.await(() -> Screens.texts(state).contains("主题不存在"));

        TestServer.insert(app.server, "themes", "name", "新的主题", "type", 1);
        ArrayList<View> error = new ArrayList<>();
        state.findViewsWithText(error, "主题不存在", View.FIND_VIEWS_WITH_TEXT);
        ((View) error.get(0).getParent()).performClick();
        final RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("新的主题", Screens.text(list, 0, R.id.head_themecontent_name));
    }
}
