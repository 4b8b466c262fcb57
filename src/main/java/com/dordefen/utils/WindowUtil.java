/*
 * Singleton that caches the screen size and reports view positions and the status bar height. The
 * holder class creates the instance on the first getInstance call, and class initialization makes
 * that creation happen once across threads.
 */
package com.dordefen.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class WindowUtil {

    private static class WindowUtilInstance {
        private static WindowUtil INSTANCE = new WindowUtil();
    }

    public static WindowUtil getInstance() {
        return WindowUtilInstance.INSTANCE;
    }

    private WindowUtil() {
    }

    /**
     * Zero means not yet measured. Once set, later calls return the cached value for any activity
     * without measuring again.
     */
    private int cachedWidth;
    private int cachedHeight;

    public int getScreenWidth(Activity context) {
        if (context == null) {
            return 0;
        }
        if (cachedWidth != 0) {
            return cachedWidth;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        cachedWidth = outMetrics.widthPixels;
        return cachedWidth;
    }

    public int getScreenHeight(Activity context) {
        if (context == null) {
            return 0;
        }
        if (cachedHeight != 0) {
            return cachedHeight;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        cachedHeight = outMetrics.heightPixels;
        return cachedHeight;
    }

    public int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;//location[0]是X轴坐标，location[1]是Y轴坐标
    }

    /**
     * The context must be an Activity because of the cast. The top of the window's visible display
     * frame is returned as the status bar height.
     */
    public int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

}
