/*
 * Checks the card holder of the home and dynamic lists, on a TabMainActivity built fresh for each
 * test with the rule's user 1. Clicks go to views of real cards, and their results are read from
 * the adapter's entities, the activities started and the server's relations and rows. One test
 * builds a holder alone and binds it twice, as a reused holder would be. The others cover likes,
 * hiding a content or its theme, and reporting another user's dynamic.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.*;
import com.dordefen.tribes.activitys.*;
import com.dordefen.tribes.fragments.DynamicFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentHolderTest {
    @Rule
    public final Screens.App app = new Screens.App(1);
    private TabMainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        list = Screens.homeList(main);
    }

    private RecommendEntity item(int position) {
        return (RecommendEntity) ((MixBaseAdapter) list.getAdapter()).getItem(position);
    }

    private String startedBy(int viewId) {
        list.getChildAt(0).findViewById(viewId).performClick();
        // Returns the class name of the activity the click started. It reads the next started
        // activity, so each call must start exactly one.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardTogglesItsLikeAndOpensItsScreens() throws Exception {
        // Content 15 starts with no likes. Each click flips the count, the selected state and the
        // server's praise relation between user 1 and content 15.
        TextView praise = list.getChildAt(0).findViewById(R.id.id_recommend_praise);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        TestServer.await(() -> "1".equals(praise.getText().toString()));
        assertTrue(praise.isSelected());
        assertEquals(1, app.server.related("praise", 1, 15));
        praise.performClick();
        TestServer.await(() -> "0".equals(praise.getText().toString()));
        assertEquals(0, app.server.related("praise", 1, 15));

        // the likes changed nothing of the paging: page 2 still follows
        TestServer.scrollToEnd(list);
        // The scroll loads the second page, bringing the count to fifteen.
        TestServer.await(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();

        assertEquals(ThemeContentActivity.class.getName(), startedBy(R.id.id_avatar_vector));
        assertEquals(ContentDetailsActivity.class.getName(), startedBy(R.id.id_recommend_comment));
        assertEquals(ShareContentActivity.class.getName(), startedBy(R.id.id_recommend_share));
        // a card without pictures forwards too
        assertTrue(item(0).getExt().isEmpty());
        assertEquals(MyShareActivity.class.getName(), startedBy(R.id.id_recommend_forward));
    }

    private static RecommendEntity dynamic(String title, String portrait) {
        // The title and portrait go into the JSON unescaped, so callers pass plain text. Empty
        // strings make a dynamic without either.
        return new Gson().fromJson("{\"title\":\"" + title + "\",\"user_portrait_url\":\"" + portrait + "\",\"ext\":[]}",
                RecommendEntity.class);
    }

    @Test
    public void recycledDynamicCardShowsNoEarlierTitleOrPortrait() throws Exception {
        // Built outside any adapter with the dynamic fragment's extra, so bind can be called on it
        // twice.
        ContentHolder card = new ContentHolder(LayoutInflater.from(main).inflate(R.layout.item_recommend_image_none, list, false),
                "extra_main_fragment_dynamic");
        TextView title = card.itemView.findViewById(R.id.id_recommend_title);
        ImageView avatar = card.itemView.findViewById(R.id.id_avatar_vector);
        card.bind(main, 0, dynamic("第一条", app.server.baseUrl() + "img/recycled-card.png"), false);
        // A created-from resource id of -1 means the drawable came from the url, not from a
        // resource.
        TestServer.await(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        assertEquals("第一条", title.getText().toString());

        // Rebound with an empty title and portrait, the title is hidden, and the bg_image_default
        // placeholder replaces the earlier portrait.
        card.bind(main, 1, dynamic("", ""), false);
        assertEquals(View.GONE, title.getVisibility());
        TestServer.await(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.bg_image_default);
    }

    private void shield(int position, int choice) {
        // The not-interested button opens a dialog whose panel must be visible. The choice is
        // clicked, and the dialog must close.
        list.getChildAt(position).findViewById(R.id.id_recommend_nolike).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_dialog_Lin).getVisibility());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notInterestedHidesTheContentOrItsTheme() throws Exception {
        // Hiding content 15 removes it: the first item becomes 14, the list holds nine, and the
        // server gets the shieldContent relation and one track row.
        assertEquals(15, item(0).getContents_id());
        shield(0, R.id.id_dialog_uninterested);
        TestServer.await(() -> item(0).getContents_id() == 14);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(1, app.server.related("shieldContent", 1, 15));
        TestServer.await(() -> app.server.list("tracks").size() == 1);

        // content 14 is of theme 6, as is content 6 further down
        shield(0, R.id.id_dialog_shield);
        TestServer.await(() -> item(0).getContents_id() == 13);
        // Hiding theme 6 removes both 14 and 6, so nine becomes seven.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(1, app.server.related("shieldTheme", 1, 6));

        // the 读书 feed holds theme 4 only: hiding it empties the list
        list = Screens.homeFeed(main, 4).getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        shield(0, R.id.id_dialog_shield);
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void reportOfAnotherUsersDynamicReachesTheServer() throws Exception {
        ((RadioButton) main.findViewById(R.id.id_tab_actively)).setChecked(true);
        ShadowLooper.idleMainLooper();
        Fragment dynamics = main.getSupportFragmentManager().findFragmentByTag(DynamicFragment.class.getName());
        RecyclerView feed = dynamics.getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> feed.getAdapter().getItemCount() == 4 && feed.getChildCount() > 0);

        // the newest dynamic (4) is user 3's: its dialog offers the report only
        feed.getChildAt(0).findViewById(R.id.id_recommend_nolike).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete choice is hidden for a dynamic that is not the user's.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_dialog_del).getVisibility());
        dialog.findViewById(R.id.id_dialog_report).performClick();
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(report.isShowing());
        ListView reasons = report.getContentView().findViewById(R.id.id_pop_lv);
        // Position 1 is the second reason. The informant row stores the dynamic's id, 4, and type
        // 1.
        reasons.performItemClick(null, 1, 1);
        TestServer.await(() -> "举报已经提交，请等待后台审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject informant = app.server.list("informants").get(0).getAsJsonObject();
        assertEquals(4, informant.get("informant_id").getAsInt());
        assertEquals(1, informant.get("type").getAsInt());
        assertFalse(report.isShowing());
    }
}
