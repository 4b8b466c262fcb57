/*
 * Adds page-by-page loading to BaseRecyclerFragment. A scroll to the end shows the PagerAdapter
 * footer and, two seconds later, calls loadData(false, true); pull-to-refresh and error retry call
 * loadData(true, false), which resets the page. Subclasses fetch getPage() in loadData and report
 * back with onPageLoaded or onLoadError. These clear the loading flag, hide the footer, advance
 * the page or mark the end, and switch the optional BaseAbsoluteLayout between empty, error and
 * content.
 */
package com.dordefen.commonui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.MoreOnScroller;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;

/**
 * 配合 com.dordefen.commonui.widget.BaseAbsoluteLayout
 * 及 com.dordefen.commonui.adapter.PagerAdapter
 * 一起使用
 */
public abstract class BasePagerFragment extends BaseRecyclerFragment {

	private static final int PAGE_SIZE = 10;
	protected BaseAbsoluteLayout stateLayout;
	private boolean retryEnabled = true;
	private final Handler handler = new Handler();

	private boolean loadMoreEnabled = true;
	private boolean loadingMore, noMoreData;
	private int page = 1;

	private final Runnable loadMoreTask = new Runnable() {
		@Override
		public void run() {
			loadData(false, true);
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Runs after super.onCreateView so that rootView and recyclerView already exist;
		// getRecyclerId must name a view in the root layout, since the scroll listener is added to
		// recyclerView.
		initListeners();
		return rootView;
	}

	private void initListeners() {
		recyclerView.addOnScrollListener(new MoreOnScroller() {
			@Override
			public void onLoadMore(View view) {
				// loadingMore stays true until onPageLoaded, onLoadError or onDestroyView, so
				// repeated scroll callbacks queue only one task.
				if (canLoadMore() && !loadingMore && !noMoreData) {
					if (adapter instanceof PagerAdapter) {
						((PagerAdapter) adapter).setFooterEnabled(true);
					}
					handler.postDelayed(loadMoreTask, 2000L);
					loadingMore = true;
				}
			}
		});

		int layoutId = getStateLayoutId();
		// A non-positive id means the fragment has no state layout, and stateLayout stays null;
		// the later uses check for that.
		if (layoutId > 0) {
			stateLayout = rootView.findViewById(layoutId);
			stateLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
				@Override
				public void onRetry() {
					if (retryEnabled) {
						// Shows loading first so the error view is replaced while the first page
						// is fetched again.
						stateLayout.showLoading();
						loadData(true, false);
					}
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacks(loadMoreTask);
		// The removed or cancelled load never ends, so the recreated view may load more again.
		loadingMore = false;
	}

	@Override
	protected void loadData(boolean isRefresh, boolean isMore) {
		if (isRefresh) {
			resetPage();
		}
	}

	// When true, a page shorter than PAGE_SIZE marks the end of the data
	protected boolean limitByPageSize() {
		return true;
	}

	protected void resetPage() {
		page = 1;
		noMoreData = false;
	}

	protected int getPage() {
		return page;
	}

	protected boolean isLoadingMore() {
		return loadingMore;
	}

	protected boolean canRetry() {
		return retryEnabled;
	}

	protected boolean canLoadMore() {
		return loadMoreEnabled;
	}

	protected boolean hasNoMoreData() {
		return noMoreData;
	}

	protected boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Must be called once for each loadData result. With PAGE_SIZE 10, a first page of 10 items
	 * sets the items and moves page to 2; a second page of 4 appends them, sets noMoreData and
	 * moves page to 3, so later scrolls load nothing more.
	 */
	protected void onPageLoaded(boolean refresh, List list) {
		super.onLoadFinished(refresh);
		loadingMore = false;
		if (adapter instanceof PagerAdapter) {
			((PagerAdapter) adapter).setFooterEnabled(false);
		}
		if (DataTypeUtils.isEmpty(list)) {
			// An empty first page with a state layout shows the empty view; any other empty page,
			// or an empty first page without a state layout, marks the end of the data.
			if (page == 1 && stateLayout != null) {
				stateLayout.showEmpty();
			} else {
				noMoreData = true;
			}
		} else {
			if (limitByPageSize()) {
				if (list.size() < PAGE_SIZE) {
					noMoreData = true;
				}
			}
			if (stateLayout != null) {
				stateLayout.showContent();
			}
			if (refresh) {
				adapter.setItems(list);
			} else {
				adapter.appendItems(list);
			}
			page++;
		}
	}

	@Override
	protected void onLoadError(int errorCode, String errorMsg) {
		super.onLoadError(errorCode, errorMsg);
		loadingMore = false;
		if (adapter instanceof PagerAdapter) {
			((PagerAdapter) adapter).setFooterEnabled(false);
		}
		// A failing first page replaces the list with the error view and its retry; a failing
		// later page keeps the shown items and only shows a toast.
		if (page == 1 && stateLayout != null) {
			stateLayout.showError(errorMsg);
		} else {
			showToast(errorMsg);
		}
	}

	protected abstract int getStateLayoutId();
}
