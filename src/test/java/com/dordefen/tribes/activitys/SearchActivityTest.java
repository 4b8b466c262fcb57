/*
 * Drives the search screen through Robolectric against the test server. open builds the activity
 * and keeps its input field, so every test calls it before search, which needs that field. search
 * types a term, gives the field focus and presses Enter. The tests check three things: a trimmed
 * term loads results page by page and is stored once in the history; a blank term is refused with
 * a toast and nothing is saved; and the history list deletes rows, refills the field when tapped,
 * narrows as text is typed, and clears everything after a confirm dialog.
 */
package com.dordefen.tribes.activitys;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Search.RecordsDao;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and its own
     * app.server.
     */
    @Rule
    public final Screens.App app = new Screens.App(1);
    private SearchActivity activity;
    private EditText field;

    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        field = activity.findViewById(R.id.search_edittext);
    }

    private void search(String term) {
        field.setText(term);
        field.requestFocus();
        // Robolectric's activity tells its focus only as set here.
        shadowOf(activity).setCurrentFocus(field);
        // Only the key-down event is sent; the search fires on it, as every assertion after a
        // search call relies on.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void termSearchedPageByPageAndSavedToHistory() throws Exception {
        // Ten contents in theme 4 whose titles all hold the term, so the first page shows 10 items
        // and scrolling to the end asks for the next page, reaching 11 rows.
        for (int i = 0; i < 10; i++) {
            TestServer.insert(app.server, "contents", "theme_id", 4, "title", "读书笔记" + i, "media_type", 1, "ext", new JsonArray());
        }
        open();
        // The spaces around the term are trimmed before the search and before saving, as the
        // history assertion at the end of the test shows.
        search(" 读书 ");
        final RecyclerView results = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> results.getAdapter().getItemCount() == 10);
        // Once results are shown, the history list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.search_lv).getVisibility());
        TestServer.scrollToEnd(results);
        TestServer.await(() -> TestServer.rows(results) == 11);
        assertEquals(Collections.singletonList("读书"), new RecordsDao(activity).getRecordsList());
    }

    @Test
    public void emptyTermIsRefused() {
        open();
        // A term of only spaces trims to empty, so it is refused with a toast and no record is
        // stored.
        search("   ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(new RecordsDao(activity).getRecordsList().isEmpty());
    }

    @Test
    public void historyEntryDeletedThenAllClearedAfterConfirming() throws Exception {
        // Records are added through the application context before the activity opens, so the
        // screen finds them when it starts.
        RecordsDao dao = new RecordsDao(org.robolectric.RuntimeEnvironment.getApplication());
        for (String term : Arrays.asList("旅行", "读书", "美食")) {
            dao.addRecord(term);
        }
        open();
        final ListView history = activity.findViewById(R.id.search_lv);
        // Runs the main-thread work posted at start so the history adapter is filled before it is
        // counted.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals(3, history.getAdapter().getCount());
        // The newest record comes first: "美食" was added last, so it sits at position 0.
        assertEquals("美食", history.getAdapter().getItem(0));

        // Deleting the first row removes "美食" from the store. The store then lists oldest first,
        // ["旅行", "读书"], while the adapter still shows newest first, so its item 0 is "读书".
        history.getChildAt(0).findViewById(R.id.item_search_delete_tv).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("旅行", "读书"), dao.getRecordsList());
        assertEquals("读书", history.getAdapter().getItem(0));
        // Tapping a history row copies its term into the field and runs a search, whose results
        // reach one item.
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("读书", field.getText().toString());
        final RecyclerView results = activity.findViewById(R.id.id_recycler_view);
        TestServer.await(() -> results.getAdapter().getItemCount() == 1);
        // Typing narrows the history to the records holding the text; a tap takes the row shown.
        field.getText().clear();
        field.setText("旅");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        // The view passed is null, so the tap must be resolved from the adapter position alone.
        history.performItemClick(null, 0, 0);
        assertEquals("旅行", field.getText().toString());

        field.getText().clear();
        activity.findViewById(R.id.search_all).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要全部清除吗？", ((TextView) confirm.findViewById(R.id.id_dialog_content_txt)).getText().toString());
        // Confirming empties both the store and the list adapter.
        confirm.findViewById(R.id.id_bt_dialog_ok).performClick();
        assertTrue(dao.getRecordsList().isEmpty());
        assertEquals(0, history.getAdapter().getCount());
    }
}
