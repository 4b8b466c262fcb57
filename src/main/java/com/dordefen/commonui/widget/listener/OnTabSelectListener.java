/*
 * Callbacks for tab taps, split into a newly chosen tab and the already current one.
 */
package com.dordefen.commonui.widget.listener;

/**
 * Tab clicks of SlidingTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
