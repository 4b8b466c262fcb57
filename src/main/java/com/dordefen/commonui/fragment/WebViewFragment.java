/*
 * Shows the page named by the extra_web_view_url argument in a WebView, with a BaseAbsoluteLayout
 * switching between the page and an error view with retry. MyWebViewClient resets lastErrorCode
 * when a page starts, records any error, and on finish picks the error or content view. Retry
 * resets the code and loads the address again. The back key walks the WebView history before
 * handing back to the activity, and the WebView follows the fragment's resume, pause and destroy.
 */
package com.dordefen.commonui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;

public class WebViewFragment extends BaseFragment {
	private static final int NO_ERROR = 1;
	/**
	 * Per instance, so each page judges only its own load. WebViewClient error codes are negative,
	 * so NO_ERROR is 1 and onPageFinished treats any value below 0 as a failure.
	 */
	private int lastErrorCode = NO_ERROR;
	private WebView webView;
	private BaseAbsoluteLayout stateLayout;
	private String url;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing arguments or a missing key leave url null, and loadUrl then loads nothing.
			url = bundle.getString("extra_web_view_url");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
		stateLayout = rootView.findViewById(R.id.id_layout_refresh);
		// A recreated view brings a new WebView; the one it replaces is destroyed first.
		if (webView != null) {
			webView.destroy();
		}
		webView = rootView.findViewById(R.id.id_fragment_web_view);
		initWebView();
		loadUrl();
		return rootView;
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// JavaScript, DOM storage, database and app cache are turned on so script-driven pages can
		// run and keep local data.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, mixed content is blocked by default; compatibility mode lets an
			// HTTPS page load some HTTP resources.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only the key-down half of the back key is acted on, so one press goes back one
				// step; returning true consumes the key even when the activity handles it.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						if (getActivity() != null && !getActivity().isFinishing()) {
							getActivity().onBackPressed();
						}
					}
					return true;
				}
				return false;
			}
		});

		stateLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
			@Override
			public void onRetry() {
				// Clears the old failure so the new load is judged on its own.
				lastErrorCode = NO_ERROR;
				loadUrl();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			// resumeTimers acts on every WebView in the process, not only this one.
			webView.resumeTimers();
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		webView.destroy();
		webView = null;
		super.onDestroy();
	}


	private void loadUrl() {
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading these links itself, and nothing else
			// here opens them.
			if (url.startsWith("bilibili")
					|| url.startsWith("intent")
					|| url.startsWith("youku")) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			lastErrorCode = NO_ERROR;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A host lookup failure, for example, stores a negative code, so the error view is
			// shown; a clean load keeps NO_ERROR and shows the content.
			if (lastErrorCode < 0) {
				stateLayout.showError("数据加载失败");
			} else {
				stateLayout.showContent();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			lastErrorCode = errorCode;
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Reject pages with invalid certificates
			super.onReceivedSslError(view, handler, error);
		}
	}
}
