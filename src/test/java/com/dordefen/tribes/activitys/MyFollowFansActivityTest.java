/*
 * Seeds ten users who both follow and are followed by user 1, then walks the fans tab and the
 * follows tab of the follow/fans screen. Each tab loads ten rows first and twelve after scrolling
 * to the end. Helpers find a tab's RecyclerView by the extra_follow_fans_type argument of the
 * child fragments, wait through paging, and read a text cell from a bound row. The fans part also
 * follows a fan back and checks both the server relation and the selected button state.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.fragments.MyFollowFansFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyFollowFansActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    /**
     * Searches only the fragments currently held by the child manager of the page fragment tagged
     * with MyFollowFansFragment's class name. It returns null when none has the type, and it needs
     * the matching fragment's view to exist already.
     */
    private static RecyclerView tab(MyFollowFansActivity activity, int type) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(MyFollowFansFragment.class.getName());
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("extra_follow_fans_type") == type) {
                return f.getView().findViewById(R.id.id_recycler_view);
            }
        }
        return null;
    }

    /**
     * Waits for the first page and idles so those rows are laid out, then scrolls to the end to
     * trigger the next load and waits for the total. Scrolling to all - 1 and idling again binds
     * the last rows so cell can read them; for example, 12 rows ends on position 11.
     */
    private static void pageThrough(RecyclerView list, int first, int all) throws Exception {
        TestServer.await(() -> TestServer.rows(list) == first);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TestServer.scrollToEnd(list);
        TestServer.await(() -> TestServer.rows(list) == all);
        list.scrollToPosition(all - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void followsAndFansPageByPageAndFollowBack() throws Exception {
        // Ten seeded users plus the two already expected on each side give the twelve rows that
        // pageThrough checks, as a ten-row first page and then twelve.
        for (int i = 0; i < 10; i++) {
            int id = TestServer.insert(app.server, "users", "user_name", "网友" + i).get("id").getAsInt();
            app.server.relate("authorFollow", id, 1);
            app.server.relate("authorFollow", 1, id);
        }
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), MyFollowFansActivity.class)
                .putExtra("extra_follow_fans_type", 1);
        MyFollowFansActivity activity = Robolectric.buildActivity(MyFollowFansActivity.class, fans).setup().get();
        RecyclerView fanList = tab(activity, 1);
        pageThrough(fanList, 10, 12);
        assertEquals("读书猫", cell(fanList, 10, R.id.item_myattention_name).getText().toString());
        assertEquals("+ 关注", cell(fanList, 10, R.id.item_myattention_concern).getText().toString());
        cell(fanList, 10, R.id.item_myattention_concern).performClick();
        TestServer.await(() -> app.server.related("authorFollow", 1, 3) == 1);
        TestServer.await(() -> cell(fanList, 10, R.id.item_myattention_concern).isSelected());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.myfollowfans_tab_layout)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        RecyclerView followList = tab(activity, 0);
        pageThrough(followList, 10, 12);
        assertEquals("山间行者", cell(followList, 11, R.id.item_myattention_name).getText().toString());
    }
}
