/*
 * Logs lifecycle steps, loads its data lazily exactly once, and offers toast and progress-dialog
 * helpers. The first load runs only when the view exists and the fragment has been shown to the
 * user. onViewCreated and setUserVisibleHint each set their own flag and call tryLoadData, so
 * either may come first. Subclasses put their fetching in loadData.
 */
package com.dordefen.commonui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dordefen.commonui.activity.BaseActivity;

public class BaseFragment extends Fragment {
	private static final String TAG = BaseFragment.class.getName();
	/**
	 * Cleared by the first load and never set again, so a recreated view does not trigger a second
	 * load.
	 */
	private boolean firstLoad = true;
	private boolean viewCreated;
	private boolean visibleToUser;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate --------------");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;
		tryLoadData();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart --------------");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume --------------");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onResume --------------");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop --------------");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i(TAG, "setUserVisibleHint --------------visible = " + getUserVisibleHint());
		// Only a true hint is recorded; a later false hint leaves visibleToUser set.
		if (getUserVisibleHint()) {
			visibleToUser = true;
			tryLoadData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Needs both flags: a ViewPager may call setUserVisibleHint(true) before the view exists, and
	 * the load then waits for onViewCreated.
	 */
	private void tryLoadData() {
		if (viewCreated && visibleToUser) {
			if (firstLoad) {
				firstLoad = false;
				loadData(true, false);
			}
		}
	}

	/**
	 * Hook with an empty body; isRefresh marks a reload from the first page and isMore a following
	 * page.
	 */
	protected void loadData(boolean isRefresh, boolean isMore) {
	}

	/**
	 * No toast when detached or when the activity is finishing. Callable from any thread (upload
	 * callbacks run on worker threads, where no toast can be made): the toast is made on the UI
	 * thread.
	 */
	public void showToast(final String text) {
		final Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, text, Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	public void showToastRes(int id) {
		// Unlike showToast, this makes the toast directly, so it must be called on the UI thread.
		if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(id), Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void showProgressDialog(String title, String message) {
		if (getActivity() != null && !getActivity().isFinishing()
				&& !isDetached()) {
			// Only a BaseActivity host can show the dialog; other hosts get no dialog and no
			// error.
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).showProgressDialog(title, message);
			}
		}
	}

	public void dismissProgressDialog() {
		if (getActivity() != null && !getActivity().isFinishing()
				&& !isDetached()) {
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).dismissProgressDialog();
			}
		}
	}
}
