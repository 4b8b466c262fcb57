/*
 * Passes the span count, orientation and reverse flag straight to GridLayoutManager and adds
 * nothing else, so it lays out exactly as a plain grid would.
 */
package com.dordefen.tribes.pictureselector;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for the picture grid of the publish screen. RecyclerView measures a
 * wrap_content grid with all its rows, so the grid shows fully inside the page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
