// Stand-in for SmartRefreshLayout 1.0.x: a pull-down header and the calls the layout makes on it.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    /** Once the header is measured: height of the header, extendHeight = the pull allowed beyond it. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** While the finger pulls: percent = offset / headerHeight. */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** While the header moves on its own (after release, auto refresh, finish). */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Refreshing has begun. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing is over; returns the milliseconds to wait before the header goes back up. */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
