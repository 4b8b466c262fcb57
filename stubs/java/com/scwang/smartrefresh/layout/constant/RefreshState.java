// Stand-in for SmartRefreshLayout 1.0.x: the states a pull-down refresh goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only pull-down states here; the library's enum also has load-more states such as Loading.
     */
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, Refreshing, RefreshFinish
}
