/*
 * Builds a screen from a root layout holding a RecyclerView and an optional SmartRefreshLayout,
 * each named by an id from a subclass. onCreateView inflates the root once and keeps it, then
 * wires the refresh header and the recycler view on every call; the adapter is also created once
 * and reused. Pull-to-refresh calls loadData(true, false) and sets refreshing, which
 * stopRefreshing clears when a subclass reports through onLoadFinished or onLoadError.
 */
package com.dordefen.commonui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.view.NewRefreshHeader;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRecyclerFragment extends BaseFragment {
	protected static final String TAG = BaseRecyclerFragment.class.getName();

	protected View rootView;
	protected RecyclerView recyclerView;
	protected MixBaseAdapter adapter;
	protected SmartRefreshLayout refreshLayout;
	/**
	 * Stops a second pull from starting a load while one is running; cleared by stopRefreshing and
	 * by onPause.
	 */
	protected boolean refreshing;

	private boolean initialized = true;

	public abstract int getRootLayoutId();

	public abstract int getRecyclerId();

	public abstract int getRefreshId();

	protected abstract MixBaseAdapter createAdapter();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// The root view outlives onDestroyView, so a recreated view returns the same instance.
		if (rootView == null) {
			int layoutId = getRootLayoutId();
			if (layoutId <= 0) {
				throw new RuntimeException(TAG + "----------------------- Root LayoutId is error!!");
			}
			rootView = inflater.inflate(layoutId, container, false);
		}
		initViews();
		return rootView;
	}

	@Override
	public void onPause() {
		if (refreshLayout != null) {
			// Ends any running refresh and clears the flag, so the next pull after the fragment
			// resumes can start a load.
			if (refreshLayout.isRefreshing() || refreshing) {
				refreshLayout.finishRefresh();
				refreshing = false;
			}
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Volley cancels every queued request whose tag is this context, so subclass requests must
		// be tagged with getContext() to be stopped here.
		VolleySingleQueue.getInstance().getRequestQueue().cancelAll(getContext());
		// The reused recyclerView gets its decorations again when the view is recreated.
		while (recyclerView != null && recyclerView.getItemDecorationCount() > 0) {
			recyclerView.removeItemDecorationAt(0);
		}
		super.onDestroyView();
	}

	private void initViews() {
		if (rootView == null) {
		    return;
        }
		setupRefresh();
		setupRecyclerView();
	}

	private void setupRefresh() {
		if (getContext() == null) {
		    return;
        }
		int layoutId = getRefreshId();
		if (layoutId > 0) {
			refreshLayout = rootView.findViewById(layoutId);
			if (isRefreshEnabled()) {
				refreshLayout.setRefreshHeader(new NewRefreshHeader(getContext()));
				refreshLayout.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(RefreshLayout refreshLayout) {
						if (!refreshing) {
							loadData(true, false);
							refreshing = true;
						}
					}
				});
			} else {
				refreshLayout.setEnabled(false);
			}
		}
	}

	private void setupRecyclerView() {
		int layoutId = getRecyclerId();
		if (layoutId > 0) {
			recyclerView = rootView.findViewById(layoutId);
			recyclerView.setMotionEventSplittingEnabled(false);
			// A zero change duration removes the cross-fade that notifyItemChanged would otherwise
			// play.
			recyclerView.getItemAnimator().setChangeDuration(0);
			recyclerView.setLayoutManager(createLayoutManager());
			recyclerView.addItemDecoration(createItemDecoration());
			// Tells RecyclerView that adapter changes do not alter its own size, so it skips a
			// relayout for them.
			recyclerView.setHasFixedSize(true);
			// Kept across view recreation, so the items survive onDestroyView.
			if (adapter == null) {
				adapter = createAdapter();
			}
			if (adapter != null) {
				recyclerView.setAdapter(adapter);
			}
		}
	}

	protected boolean isRefreshEnabled() {
		return true;
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext());
	}

	protected RecyclerView.ItemDecoration createItemDecoration() {
		return new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
	}

	protected void stopRefreshing() {
		refreshing = false;
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.finishRefresh();
		}
	}

	protected void onLoadFinished(boolean refresh) {
		stopRefreshing();
	}

	protected void onLoadError(int errorCode, String errorMsg) {
		stopRefreshing();
	}
}
