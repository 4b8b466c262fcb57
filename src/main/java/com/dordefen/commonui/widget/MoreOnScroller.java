/*
 * A scroll listener meant to be subclassed. It acts only when the RecyclerView uses a
 * LinearLayoutManager.
 */
package com.dordefen.commonui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadMore when the list is scrolled down to its last item.
 */
public abstract class MoreOnScroller extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore(View view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count, so scrolling up, or a layout pass reported with dy 0, never
        // asks for more.
        if (dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With 20 items the last index is 19. Once position 19 is visible, onLoadMore fires, and
        // it fires again on every further downward scroll event while that item stays visible.
        if (manager instanceof LinearLayoutManager && adapter != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            onLoadMore(recyclerView);
        }
    }
}
