/*
 * Opens the picture preview from a home card and checks the picture it starts on, that paging
 * reaches the last one, and that a tap on the picture closes it. shownUrl reads the url argument
 * of the current page's fragment. Calling instantiateItem for a page that exists gives back that
 * page's fragment, not a new one.
 */
package com.dordefen.tribes.imgpreview;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.dordefen.tribes.*;
import com.dordefen.tribes.activitys.TabMainActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {
    @Rule
    public final Screens.App app = new Screens.App(1);

    private static String shownUrl(ViewPager pager) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getArguments().getString("url");
    }

    @Test
    public void tappedPictureOpensThePreviewThere() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        RecyclerView list = Screens.homeList(main);
        // the sixth card is content 10, with nine pictures; its fourth is tapped
        TestServer.row(list, 5).findViewById(R.id.id_cover_four).performClick();
        PhotoViewActivity photos = Screens.next(main, PhotoViewActivity.class);
        ViewPager pager = photos.findViewById(R.id.id_photo_pager);
        // Nine pages, one for each picture of content 10. The tapped fourth picture is index 3,
        // and index 8 is the ninth, c10_9.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(shownUrl(pager), shownUrl(pager).endsWith("/img/c10_4.png"));
        pager.setCurrentItem(8);
        ShadowLooper.idleMainLooper();
        assertTrue(shownUrl(pager), shownUrl(pager).endsWith("/img/c10_9.png"));

        // a tap on the picture closes the preview
        View photo = ((Fragment) pager.getAdapter().instantiateItem(pager, 8)).getView().findViewById(R.id.photoview);
        // A down and an up at one point, 50 ms apart, form a tap. The preview finishes on it with
        // no idle of the looper.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(photos.isFinishing());
    }
}
