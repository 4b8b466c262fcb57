/*
 * Tests the content web screen against the test server rule with user 3. It covers the page URL,
 * the counters, the like, collect and follow buttons, the screens its bar starts, the launchers
 * that take only a URL, and a card surviving a parcel round trip. startedBy idles the looper, taps
 * a view and returns the class name of the screen that tap started. Because it takes that intent
 * off the queue, each call sees only its own tap.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(3);
    private WebActivity web;

    private String startedBy(int viewId) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        web.findViewById(viewId).performClick();
        return shadowOf(web).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void contentPageShowsItsStatusAndWorksItsBar() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Tapping the first home card opens its content, number 15, in this screen.
        Screens.homeList(main).getChildAt(0).performClick();
        web = Screens.next(main, WebActivity.class);

        // content 15 (theme 2, not followed by user 3): no likes, no comments, no pictures
        assertEquals(app.server.baseUrl() + "page/15", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView praise = web.findViewById(R.id.id_recommend_praise);
        // Waits for the counts to load before acting on them.
        TestServer.await(() -> "0".equals(praise.getText().toString()));
        assertEquals("0", ((TextView) web.findViewById(R.id.id_recommend_comment)).getText().toString());

        // Liking sets the count to 1, selects the button and stores a praise link from user 3 to
        // content 15.
        praise.performClick();
        TestServer.await(() -> "1".equals(praise.getText().toString()));
        assertTrue(praise.isSelected());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server.related("praise", 3, 15));

        // This forward view acts as the collect button: selecting it stores a collect link.
        View collect = web.findViewById(R.id.id_recommend_forward);
        collect.performClick();
        TestServer.await(collect::isSelected);
        assertEquals(1, app.server.related("collect", 3, 15));

        // the avatar of an unfollowed theme follows it, then opens it
        View follow = web.findViewById(R.id.id_concern_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        ShadowLooper.idleMainLooper();
        web.findViewById(R.id.id_concern_img).performClick();
        // The first tap only follows: the follow label hides and the link is stored. The next tap,
        // through startedBy, opens the theme.
        TestServer.await(() -> follow.getVisibility() == View.GONE);
        assertEquals(1, app.server.related("themeFollow", 3, 2));
        assertEquals(ThemeContentActivity.class.getName(), startedBy(R.id.id_concern_img));
        assertEquals(ContentDetailsActivity.class.getName(), startedBy(R.id.id_recommend_comment));
        assertEquals(ShareContentActivity.class.getName(), startedBy(R.id.id_recommend_share));
        // The header's right button opens the user's shares.
        assertEquals(MyShareActivity.class.getName(), startedBy(R.id.head_right_lin));
    }

    @Test
    public void urlOnlyLaunchersShowThePage() throws Exception {
        String agreement = app.server.baseUrl() + "page/agreement";
        // The titled launcher loads the URL, sets the header title and hides the right button.
        web = Screens.launched(WebActivity.class, from -> WebActivity.launchWithTitle(from, "用户协议", agreement));
        assertEquals(agreement, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("用户协议", Screens.text(web, R.id.head_title_tv));
        assertEquals(View.GONE, web.findViewById(R.id.head_right_lin).getVisibility());

        // The URL-only launcher loads the same page.
        web = Screens.launched(WebActivity.class, from -> WebActivity.launchWithUrl(from, agreement));
        assertEquals(agreement, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void cardKeepsItsBigPicturesThroughAParcel() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // the sixth card is content 10, with nine pictures
        TestServer.row(Screens.homeList(main), 5).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        RecommendEntity card = open.getExtras().getParcelable("extra_web_view_entity");
        // The card is written to a real parcel and read back from position 0, to check that the
        // big links in its picture list survive.
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RecommendEntity restored = RecommendEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The first picture's big link is the server base plus "img/c10_1.png".
        assertEquals(app.server.baseUrl() + "img/c10_1.png", restored.getExt().get(0).getBigpic_link());
    }
}
