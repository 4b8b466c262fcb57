/*
 * Plays a recommended video whose stream address must first be found from a ticket. onCreate reads
 * the RecommendEntity extra and reports its content id. loadSource takes the first ExtContent's
 * ticket and request headers, then loads either the ticket page (types 2 and 9) or a bundled asset
 * page (type 8) in a WebView built in code. After each load, injectPageScript pushes data into the
 * page, which answers through the androidShare bridge. playUrl then hands the address it finds,
 * plus the same headers, to VideoView.
 */
package com.dordefen.tribes.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.recommend.ExtContent;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonRequestNative;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.dordefen.tribes.R;
import com.dordefen.tribes.widget.video.VideoView;
import com.dordefen.utils.DataTypeUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function: 视频播放Activity
 */
@SuppressLint("Registered")
public class PlayerActivity extends BaseActivity {

    private static final String EXTRA_RECOMMEND_ENTRY = "extra_recommend_entry";
    /**
     * Captures the text between quotes after "stream_url": when there is exactly one space after
     * the colon, stopping at the next quote.
     */
    private static final String STREAM_URL_PATTERN = "\"stream_url\": \"(.+?)\"";
    /**
     * Same idea for a compact "url":"..." pair with no space, the form that Gson's
     * JsonObject.toString() prints.
     */
    private static final String URL_PATTERN = "\"url\":\"(.+?)\"";
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.id_video_view)
    VideoView mVideoView;

    /**
     * Headers collected in loadSource and reused for the JSON fetch and for video playback, so
     * both requests reach the server with the same Referer, User-Agent and, for type 8, Cookie.
     */
    private Map<String, String> requestHeaders = new HashMap<>();
    private RecommendEntity recommendEntity;
    /**
     * Ticket from the first ExtContent; for types 2 and 9 it is the page address, and for type 8
     * it is passed as an argument into the asset page.
     */
    private String ticket;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            recommendEntity = intent.getParcelableExtra(EXTRA_RECOMMEND_ENTRY);
            reportCid(this,recommendEntity.getContents_id());
        }
        initViews();
    }

    private void initViews() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.icon_player_dynamic_close);
        // The close icon goes through onBackPressed, so in landscape it first leaves full screen
        // instead of closing.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        setSupportActionBar(mToolbar);
        mVideoView.bindToolbar(mToolbar);
        loadSource();
    }

    private void loadSource() {
        if (recommendEntity != null) {
            if (!DataTypeUtils.isEmpty(recommendEntity.getExt())) {
                // Only the first ext entry is read; any later ones are ignored.
                ExtContent extContent = recommendEntity.getExt().get(0);
                if (extContent != null) {
                    ticket = extContent.getTicket();
                    if (extContent.getHeaders() != null) {
                        if (!TextUtils.isEmpty(extContent.getHeaders().getReferer())) {
                            requestHeaders.put("Referer", extContent.getHeaders().getReferer());
                        }

                        if (!TextUtils.isEmpty(extContent.getHeaders().getUserAgent())) {
                            requestHeaders.put("User-Agent", extContent.getHeaders().getUserAgent());
                        }
                        if (recommendEntity.getRefterType() == 8) {
                            requestHeaders.put("Cookie", "YOUR_COOKIE_HERE");
                        }
                    }
                }
            }
            // Without a ticket nothing is loaded, and the video view is never given an address.
            if (!TextUtils.isEmpty(ticket)) {
                int refterType = recommendEntity.getRefterType();
                // The WebView is not added to the layout here; it only runs pages to find the
                // stream address.
                webView = new WebView(PlayerActivity.this);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // onPageFinished fires after each completed load, so the injection runs
                        // once the page's markup and scripts are available.
                        injectPageScript(webView, refterType, ticket);
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    //这个是处理javascript的alert的
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });

                webView.addJavascriptInterface(new JsToJava(), "androidShare");
                switch (refterType) {
                    case 9:
                    case 2:
                        webView.loadUrl(ticket);
                        break;
                    case 8:
                        webView.loadUrl("file:///android_asset/js.html");
                        break;
                }
            }
        }
    }

    private void injectPageScript(WebView webView, int refterType, String ticket) {
        switch (refterType) {
            case 9:
            case 2:
                // Sends the html element's whole inner markup, wrapped in a head tag, back to
                // jsSinaRawHtml for the stream_url search.
                webView.loadUrl("javascript:window.androidShare.jsSinaRawHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                break;
            case 8:
                // The ticket becomes an escaped JavaScript string literal, so none of its
                // characters can end the argument or add script.
                webView.loadUrl("javascript:get_video_url(" + toJsStringLiteral(ticket) + ")");
                break;
        }
    }

    /**
     * Wraps value in single quotes and rewrites every character except ASCII letters and digits as
     * a backslash-u escape with four lowercase hex digits; for example a dash becomes the escape
     * with digits 002d. Java stores characters outside the BMP as two chars, so each half is
     * escaped on its own and JavaScript joins them again. A null value throws.
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    private class JsToJava {

        /**
         * Called by the app's own page (type 8) only: the remote ticket pages of types 2 and 9 see
         * this bridge too, and must not make the app fetch an address with its headers.
         */
        @JavascriptInterface
        public void jsBiliUrl(String url) {
            if (recommendEntity.getRefterType() == 8 && !TextUtils.isEmpty(url)) {
                fetchVideoUrl(url);
            }
        }

        @JavascriptInterface
        public void jsSinaRawHtml(String html) {
            // Bridge methods run on a background thread, which is why playUrl posts to the UI
            // thread; only the first stream_url match is used, and with no match nothing plays.
            Matcher matcher = Pattern.compile(STREAM_URL_PATTERN).matcher(html);
            if (matcher.find()) {
                String url = matcher.group(1);
                playUrl(url);
            }
        }
    }

    private void fetchVideoUrl(String url) {
        GsonRequestNative<JsonObject> request = new GsonRequestNative<>(this, url, new TypeToken<JsonObject>() {
        });
        request.execute(new GsonRequestNative.GsonRequestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The JSON is searched as compact text, so the first "url" field anywhere in it,
                // however deeply nested, is the one played.
                Matcher matcher = Pattern.compile(URL_PATTERN).matcher(data.toString());
                if (matcher.find()) {
                    String url = matcher.group(1);
                    playUrl(url);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failed request only shows a toast; the screen stays open with nothing playing.
                showToast("加载视频失败");
            }
        }, this, requestHeaders, false);
    }

    private void playUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            // Callbacks come from the bridge thread or the network thread, and the view must be
            // touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mVideoView is null once onDestroy has run, so a callback that arrives after
                    // closing does nothing.
                    if (mVideoView != null) {
                        mVideoView.play(url, requestHeaders);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are torn down before super.onDestroy and their fields set to null, which is
        // what playUrl checks.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Cancels queued Volley requests whose tag is this activity.
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only leaves full screen and forces portrait; a second
        // press, now in portrait, closes the screen.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.exitFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    public static void start(Context context, RecommendEntity recommendEntity) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_ENTRY, recommendEntity);
        context.startActivity(intent);
    }
    /**
     * 上传点击的篇数
     */
    public void reportCid(Context context, int cid) {
        String uid = UserCfg.getInstance().getToken();
        GsonVolleyRequestObject.GsonRequestCallback<Object> objectGsonRequestCallback = new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        };
        // buildSignedParams takes keys and values in turn, with the user token as uid; the signed
        // map is then turned into the tracking URL.
        Map<String, String> params = BaseApi.buildSignedParams(context, "cid", cid,
                "uid", uid);
        String trackUrl = BaseApi.getTrackUrl(params);
        GsonVolleyRequestObject<Object> request = GsonRequestFactory.createObjectRequest(context, trackUrl, Object.class);
        // Both callbacks are empty, so a failed report is ignored and never affects playback.
        request.execute(objectGsonRequestCallback, context, null, null);
    }
}
