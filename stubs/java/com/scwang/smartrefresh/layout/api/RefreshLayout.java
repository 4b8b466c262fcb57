// Stand-in for SmartRefreshLayout 1.0.x: the layout as headers and listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    boolean isRefreshing();

    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
