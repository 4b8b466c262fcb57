/*
 * Exercises the Dynamics tab of the main screen, and the details screen, against the stub server.
 * openTab switches to the tab and waits for its first page, titleAt reads a row's title, and
 * deleteFromCard removes a dynamic through its card's dialog. One test pages the feed through
 * refresh and load-more, then opens a dynamic's details and the publish screen. The other deletes
 * the user's own dynamics, first from the tab and then from a separately opened details screen,
 * and checks that the tab's list drops both.
 */
package com.dordefen.tribes.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.activitys.DynamicDetailsActivity;
import com.dordefen.tribes.activitys.PublishDynamicsActivity;
import com.dordefen.tribes.activitys.TabMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {
    @Rule
    public final Screens.App app = new Screens.App(2);

    /** The Dynamics tab of the main screen, with its first page loaded. */
    static DynamicFragment openTab(TabMainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.id_tab_actively)).setChecked(true);
        // Idling lets the tab switch add DynamicFragment under its class-name tag, which the
        // lookup below needs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        DynamicFragment tab = (DynamicFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DynamicFragment.class.getName());
        RecyclerView list = tab.getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        return tab;
    }

    /** The title shown on the row at this position. */
    static String titleAt(RecyclerView list, int position) {
        return ((TextView) TestServer.row(list, position).findViewById(R.id.id_recommend_title)).getText().toString();
    }

    @Test
    public void tabPagesDynamicsRefreshesLoadsMoreAndOpensThem() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        DynamicFragment tab = openTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.id_recycler_view);
        // Four rows come from the seeded data. After twelve new dynamics and a refresh, the first
        // page holds ten, newest first. Loading more appends six (16 = 12 new + 4 seeded), and the
        // last one is a seeded dynamic whose id, 1, goes into the details intent.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("看书的下午", titleAt(list, 0));

        for (int i = 1; i <= 12; i++) {
            TestServer.insert(app.server, "dynamics", "user_id", 3, "title", "新动态" + i, "media_type", 1);
        }
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.id_smart_refresh_layout)).autoRefresh();
        TestServer.await(() -> list.getAdapter().getItemCount() == 10 && "新动态12".equals(titleAt(list, 0)));

        TestServer.scrollToEnd(list);
        TestServer.await(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("周末去爬山了，山顶的风景太美", titleAt(list, 15));

        list.findViewHolderForAdapterPosition(15).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("extra_recommend_type", 0));

        // The floating button opens a popup window, and the popup's photo button starts
        // PublishDynamicsActivity.
        tab.getView().findViewById(R.id.fab_lin).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_take_photo).performClick();
        assertEquals(PublishDynamicsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingOwnDynamicsFromTheirCardsDropsThemEverywhere() throws Exception {
        // Logs in as user 3, who owns the inserted old dynamic; with it the tab holds five rows.
        TestServer.loginAs(app.server, 3);
        int oldId = TestServer.insert(app.server, "dynamics", "user_id", 3, "title", "旧动态", "media_type", 1,
                "created_at", "2019-01-01 10:00:00").get("id").getAsInt();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        DynamicFragment tab = openTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.id_recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());

        // Deleting row 0 removes dynamic 4 from the server and drops the list to four rows.
        deleteFromCard(list, 0);
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(null, app.server.find("dynamics", 4));
        assertEquals("分享一篇好文，新手必看", titleAt(list, 0));

        // The old dynamic is deleted from a details screen opened on its own. The tab's list is
        // never refreshed here, yet it still falls from four to three rows, so a deletion reaches
        // the tab's list as well.
        Activity details = Robolectric.buildActivity(DynamicDetailsActivity.class, new Intent(main,
                DynamicDetailsActivity.class).putExtra("extra_recommend_type", oldId)).setup().get();
        RecyclerView header = details.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> header.getAdapter().getItemCount() == 1);
        deleteFromCard(header, 0);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(null, app.server.find("dynamics", oldId));
        assertEquals("分享一篇好文，新手必看", titleAt(list, 0));
    }

    /**
     * Fails its assertion unless the dialog shows a delete button, which both callers expect for
     * the logged-in user's own dynamics.
     */
    private static void deleteFromCard(RecyclerView list, int position) {
        TestServer.row(list, position).findViewById(R.id.id_recommend_nolike).performClick();
        ShadowLooper.idleMainLooper(); // the dialog is drawn before it is tapped
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_dialog_del).getVisibility());
        dialog.findViewById(R.id.id_dialog_del).performClick();
    }
}
