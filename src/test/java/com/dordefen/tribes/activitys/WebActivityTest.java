package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordefen.stubserver.TribesServer;
import com.dordefen.tribes.R;
import com.dordefen.tribes.Screens;
import com.dordefen.tribes.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private TribesServer server;
    private WebActivity web;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.grantPermissions();
        Screens.login(server, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String startedBy(int viewId) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        web.findViewById(viewId).performClick();
        return shadowOf(web).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void contentPageShowsItsStatusAndWorksItsBar() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        RecyclerView list = Screens.homeFeed(main, 0).getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        web = Robolectric.buildActivity(WebActivity.class, opened).setup().get();

        // content 15 (theme 2, which user 2 follows), no likes, no comments, no pictures
        assertEquals(server.baseUrl() + "page/15", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView praise = web.findViewById(R.id.id_recommend_praise);
        TestServer.await(() -> "0".equals(praise.getText().toString()));
        assertEquals("0", ((TextView) web.findViewById(R.id.id_recommend_comment)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.id_concern_tv).getVisibility());

        praise.performClick();
        TestServer.await(() -> "1".equals(praise.getText().toString()));
        assertTrue(praise.isSelected());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.related("praise", 2, 15));

        View collect = web.findViewById(R.id.id_recommend_forward);
        collect.performClick();
        TestServer.await(collect::isSelected);
        assertEquals(1, server.related("collect", 2, 15));

        // a followed theme's avatar opens the theme
        assertEquals(ThemeContentActivity.class.getName(), startedBy(R.id.id_concern_img));
        assertEquals(ContentDetailsActivity.class.getName(), startedBy(R.id.id_recommend_comment));
        assertEquals(ShareContentActivity.class.getName(), startedBy(R.id.id_recommend_share));
        assertEquals(MyShareActivity.class.getName(), startedBy(R.id.head_right_lin));
    }

    @Test
    public void avatarOfAnUnfollowedThemeFollowsIt() throws Exception {
        Screens.login(server, 3);
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        RecyclerView list = Screens.homeFeed(main, 0).getView().findViewById(R.id.id_recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        list.getChildAt(0).performClick();
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        View follow = web.findViewById(R.id.id_concern_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        web.findViewById(R.id.id_concern_img).performClick();
        TestServer.await(() -> follow.getVisibility() == View.GONE);
        assertEquals(1, server.related("themeFollow", 3, 2));
        assertEquals(null, shadowOf(web).getNextStartedActivity());
    }
}
