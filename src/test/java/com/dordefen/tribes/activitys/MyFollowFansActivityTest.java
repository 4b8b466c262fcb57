package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.TestServer;
import com.dordefen.tribes.fragments.MyFollowFansFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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
    private TribesServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        TestServer.loginAs(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView tab(MyFollowFansActivity activity, int type) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(MyFollowFansFragment.class.getName());
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("extra_follow_fans_type") == type) {
                return f.getView().findViewById(R.id.id_recycler_view);
            }
        }
        return null;
    }

    private static void pageThrough(RecyclerView list, int first, int all) throws Exception {
        TestServer.await(() -> rows(list) == first);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        TestServer.await(() -> rows(list) == all);
        list.scrollToPosition(all - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void followsAndFansPageByPageAndFollowBack() throws Exception {
        for (int i = 0; i < 10; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("user_name", "网友" + i);
            int id = server.insert("users", u).get("id").getAsInt();
            server.relate("authorFollow", id, 1);
            server.relate("authorFollow", 1, id);
        }
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), MyFollowFansActivity.class)
                .putExtra("extra_follow_fans_type", 1);
        MyFollowFansActivity activity = Robolectric.buildActivity(MyFollowFansActivity.class, fans).setup().get();
        RecyclerView fanList = tab(activity, 1);
        pageThrough(fanList, 10, 12);
        assertEquals("读书猫", cell(fanList, 10, R.id.item_myattention_name).getText().toString());
        assertEquals("+ 关注", cell(fanList, 10, R.id.item_myattention_concern).getText().toString());
        cell(fanList, 10, R.id.item_myattention_concern).performClick();
        TestServer.await(() -> server.related("authorFollow", 1, 3) == 1);
        TestServer.await(() -> cell(fanList, 10, R.id.item_myattention_concern).isSelected());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.myfollowfans_tab_layout)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        RecyclerView followList = tab(activity, 0);
        pageThrough(followList, 10, 12);
        assertEquals("山间行者", cell(followList, 11, R.id.item_myattention_name).getText().toString());
    }

    private static int rows(RecyclerView list) {
        return ((MixBaseAdapter) list.getAdapter()).getItems().size();
    }
}
