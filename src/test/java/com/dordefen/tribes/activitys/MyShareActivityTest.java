/*
 * Opens the share sheet from the forward button of the second card on the home list, then replays
 * the captured intent into MyShareActivity for each platform. The WeChat path must toast success
 * and finish. The Weibo path first refuses while no package named com.sina.weibo is installed,
 * then succeeds after one is registered with the shadow package manager.
 */
package com.dordefen.tribes.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.dordefen.tribes.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);
    private Intent sheet;

    @Before
    public void setUp() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // the second card, content 14 (深夜食堂) with one picture
        Screens.homeList(main).getChildAt(1).findViewById(R.id.id_recommend_forward).performClick();
        // The started intent is kept in a field so each test can build a fresh MyShareActivity
        // from it through shareTo.
        sheet = shadowOf(main).getNextStartedActivity();
    }

    private MyShareActivity shareTo(int platform) {
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, sheet).setup().get();
        share.findViewById(platform).performClick();
        // Idling the main looper runs the work posted behind the click, so the toast and the
        // finishing state are in place before the caller asserts them.
        ShadowLooper.idleMainLooper();
        return share;
    }

    @Test
    public void forwardedCardIsSharedToWeChat() {
        assertEquals("夜市小吃地图", sheet.getStringExtra("description"));
        assertTrue(sheet.getStringExtra("urlpath").endsWith("/img/c14_1.png"));
        MyShareActivity share = shareTo(R.id.share_weixin_tv);
        assertEquals("成功分享", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void weiboNeedsItsApp() {
        MyShareActivity share = shareTo(R.id.share_weibo_tv);
        assertEquals("安装sina客户端后进行分享", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        share = shareTo(R.id.share_weibo_tv);
        assertEquals("成功分享", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
