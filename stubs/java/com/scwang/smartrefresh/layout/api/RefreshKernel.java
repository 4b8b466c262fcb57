// Stand-in for SmartRefreshLayout 1.0.x: the handle a header gets when it is set up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
