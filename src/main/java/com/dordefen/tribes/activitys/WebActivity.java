/*
 * Hosts a web page in a WebView under a header and, when launched with a RecommendEntity, an
 * action bar for praise, collect, comment, share and following the entity's theme. The static
 * launchers put either a title and URL or an entity and type into the intent; onCreate configures
 * the WebView through initWebView, fills the header and bar from the entity, asks
 * requestContentsStatus for counts and then loads pageUrl. Bar clicks pass through onViewClicked
 * to network toggles whose callbacks update selection state and the local likesCount and post
 * FirstEvent on EventBus. The activity also subscribes to FirstEvent to keep its follow state in
 * step with other screens, so it registers in initWebView and unregisters in onDestroy.
 * MyWebViewClient records load errors in errorCode, and onPageFinished reads it to switch the
 * loading layout between content and error.
 */
package com.dordefen.tribes.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.ContentsStatus;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.tribes.R;
import com.dordefen.tribes.event.FirstEvent;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.glide.GlideUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity {

    /**
     * Loading container around the page; initWebView gives it a retry listener that reloads
     * pageUrl after an error.
     */
    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout layout;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.head_goback_Lin)
    LinearLayout mHeadGobackLin;
    @BindView(R.id.head_title_tv)
    TextView mHeadTitleTv;

    @BindView(R.id.head_right_lin)
    LinearLayout mHeadRightLin;
    @BindView(R.id.id_recommend_praise)
    TextView mIdRecommendPraise;
    @BindView(R.id.id_recommend_comment)
    TextView mIdRecommendComment;
    @BindView(R.id.id_recommend_share)
    TextView mIdRecommendShare;
    @BindView(R.id.id_recommend_forward)
    TextView mIdRecommendForward;
    @BindView(R.id.head_right_tv)
    TextView mHeadRightTv;
    @BindView(R.id.head_right_img)
    ImageView mHeadRightImg;
    @BindView(R.id.head_goback_img)
    ImageView mHeadGobackImg;

    private String pageUrl;
    private RecommendEntity recommend;
    /**
     * DEFAULT_STATUS (1) means no error. WebViewClient error codes are negative, so onPageFinished
     * treats any value below zero as a failed load.
     */
    private int errorCode = DEFAULT_STATUS;
    private static final int DEFAULT_STATUS = 1;
    @BindView(R.id.id_concern_tv)
    TextView mIdConcernTv;
    @BindView(R.id.id_concern_img)
    RoundedImageView mIdConcernImg;
    /**
     * Starts at 0 and takes the server count only when requestContentsStatus succeeds. Each
     * praise toggle then shifts it by one locally.
     */
    private int likesCount;

    /**
     * The value "extra_main_fragment_dynamic" hides the collect button and sends comment clicks to
     * DynamicDetailsActivity.
     */
    private String recommendType;
    /**
     * Whether the user follows the entity's theme; it decides whether a tap on the theme image
     * opens the theme or follows it.
     */
    private boolean concerned;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // Runs before any load so that the settings and MyWebViewClient are in place when the
        // first page starts.
        initWebView();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            recommendType = bundle.getString("extra_recommend_type");
            if (recommendType != null && recommendType.equals("extra_main_fragment_dynamic")) {
                mIdRecommendForward.setVisibility(View.GONE);
            } else {
                mIdRecommendForward.setVisibility(View.VISIBLE);
            }
            recommend = bundle.getParcelable("extra_web_view_entity");
            if (recommend == null) {
                // The URL-only launchers give no entity: the page is shown with its title, without
                // the share button and the bar, which act on the entity.
                mHeadRightLin.setVisibility(View.GONE);
                ((View) mIdRecommendPraise.getParent()).setVisibility(View.GONE);
                mHeadTitleTv.setText(bundle.getString("extra-web_view_title"));
                pageUrl = bundle.getString("extra_web_view_url");
                if (!TextUtils.isEmpty(pageUrl)) {
                    loadPageUrl();
                }
                return;
            }
            // The theme image loads only for a non-empty link; otherwise the view keeps whatever
            // the layout gives it.
            if (!TextUtils.isEmpty(recommend.getTheme_image())) {
                GlideUtil.getInstance().loadCircleImage(this, mIdConcernImg, recommend.getTheme_image(), R.drawable.mine_btn_heads);
            }
            // An is_attention of 0 means the theme is not followed, so the follow label is shown.
            if (recommend.getIs_attention() == 0) {
                concerned = false;
                mIdConcernTv.setVisibility(View.VISIBLE);
            } else {
                concerned = true;
                mIdConcernTv.setVisibility(View.GONE);
            }
            // Only a positive contents id fetches counts; otherwise the bar keeps its layout text
            // and likesCount stays 0.
            if (recommend.getContents_id() > 0) {
                requestContentsStatus();
            }
            if (!TextUtils.isEmpty(recommend.getPlatform()))
                mHeadTitleTv.setText(recommend.getPlatform() + "HTML5版");
            // For entity launches the page comes from pic_link.
            pageUrl = recommend.getPic_link();
            if (!TextUtils.isEmpty(pageUrl)) {
                loadPageUrl();
            }

        }

    }

    private void initWebView() {
        // The right side of the header shows only its image, the share entry handled in
        // onViewClicked.
        mHeadRightLin.setVisibility(View.VISIBLE);
        mHeadRightImg.setVisibility(View.VISIBLE);
        mHeadRightTv.setVisibility(View.GONE);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CookieSyncManager cookieSyncManager = null;

        // Below Lollipop, cookie syncing needs a CookieSyncManager instance created first; from
        // Lollipop, CookieManager.flush persists cookies instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieSyncManager = CookieSyncManager.createInstance(this);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are allowed for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        } else if (cookieSyncManager != null) {
            cookieSyncManager.sync();
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);// 是否显示缩放按钮(当内置缩放设置setBuiltInZoomControls(false) 为false的时候无效)
        settings.setSupportZoom(false);// 是否支持webView放大縮小（当setBuiltInZoomControls(false) 为false的时候无效）
        settings.setBuiltInZoomControls(false);// 是否使用内置缩放机制
        settings.setUseWideViewPort(true);// 是否支持viewport，默认false
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //设置js可以直接打开窗口，如window.open()，默认false
        settings.setDatabaseEnabled(true);//数据库缓存
        settings.setAppCacheEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setPluginState(WebSettings.PluginState.ON);//flash插件支持
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setLoadWithOverviewMode(false);

        settings.setDomStorageEnabled(true);//DOM
        settings.setGeolocationEnabled(true);
        // The app cache is placed in the directory returned by FileUtils.getCacheDirectory.
        settings.setAppCachePath(FileUtils.getCacheDirectory(this).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSavePassword(false);
        webView.requestFocus();
        //删除掉部分js接口。这几个方法存在远程代码执行的漏洞，还有同源漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");


        // This later call overrides the earlier setAllowFileAccess(true), so file access ends up
        // off.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //其所在源可以去访问另外的源，包括本地文件
            settings.setAllowFileAccessFromFileURLs(false);
            //去加载别的源的内容
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The client filters URL schemes and tracks the error state read when a page finishes.
        webView.setWebViewClient(new MyWebViewClient());
        // On the down event of the back key, the WebView history is walked back first and the
        // activity's onBackPressed runs only when there is nothing left. The key is reported as
        // handled; every other key and action returns false and gets default handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent evt) {
                boolean isHandled = false;
                if (evt.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        onBackPressed();
                    }
                    isHandled = true;
                }
                return isHandled;
            }
        });
        // Retry clears the stored error before reloading, so a fresh load is not shown as failed.
        this.layout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                errorCode = DEFAULT_STATUS;
                loadPageUrl();
            }
        });
    }

    private void loadPageUrl() {
        if (!this.pageUrl.startsWith("http")) {
            this.pageUrl = "http://" + this.pageUrl;
        }
        this.webView.loadUrl(this.pageUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            // resumeTimers restarts JavaScript timers, which apply to every WebView in the
            // process, not just this one.
            this.webView.resumeTimers();
            this.webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after destroy makes the null checks in onResume, onPause and the back
        // click skip the WebView. Unregistering stops events from reaching the finished activity.
        this.webView.destroy();
        this.webView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves all seven bound views and switches on the clicked view's id.
     */
    @OnClick({R.id.head_goback_Lin, R.id.head_right_lin, R.id.id_concern_img, R.id.id_recommend_praise, R.id.id_recommend_forward, R.id.id_recommend_comment, R.id.id_recommend_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same order as the back key: WebView history first, then the activity's back
            // handling.
            case R.id.head_goback_Lin:
                if (this.webView != null) {
                    if (this.webView.canGoBack()) {
                        this.webView.goBack();
                    } else {
                        onBackPressed();
                    }
                }
                break;
            case R.id.head_right_lin:
                // Takes the share image from the first ext entry; a content without pictures
                // shares none.
                MyShareActivity.start(this, recommend.getName(), recommend.getExt().isEmpty() ? null : recommend.getExt().get(0).getPic(), recommend.getTitle());
                overridePendingTransition(0, 0);
                break;
            // A followed theme opens its content screen; otherwise the tap follows it.
            case R.id.id_concern_img:
                if (concerned) {
                    ThemeContentActivity.start(this, recommend);
                } else {
                    followTheme(this, recommend.getTheme_id());
                }

                break;
            case R.id.id_recommend_praise:
                togglePraise();
                break;
            case R.id.id_recommend_forward:
                toggleCollect();
                break;
            case R.id.id_recommend_comment:
                // Dynamic items open their details by user_dynamic_id; others pass the whole
                // entity to ContentDetailsActivity.
                if (recommendType != null && recommendType.equals("extra_main_fragment_dynamic")) {
                    DynamicDetailsActivity.start(this, recommend.getUser_dynamic_id());
                } else {
                    ContentDetailsActivity.start(this, recommend);
                }

                break;
            case R.id.id_recommend_share:
                ShareContentActivity.start(this, recommend);
                break;
        }
    }

    /**
     * 查看推荐的得赞情况
     */
    public void requestContentsStatus() {
        // Sends the signed contents_id and, on success, fills the praise count, the comment count
        // and the selected state of praise and collect, where any non-zero flag means selected.
        // For example, likes_count 12 shows "12" and sets likesCount to 12, the base for later
        // toggles. Errors are ignored and the bar keeps its current values.
        String url = BaseApi.getContentsStatusUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "contents_id", recommend.getContents_id());
        GsonRequestFactory.createObjectRequest(this, url, ContentsStatus.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<ContentsStatus>() {
                    @Override
                    public void onSuccess(ContentsStatus status) {
                        if (status != null) {
                            likesCount = status.getLikes_count();
                            mIdRecommendPraise.setText(String.valueOf(likesCount));
                            mIdRecommendComment.setText(String.valueOf(status.getComment_count()));
                            if (status.getIs_praise() == 0) {
                                mIdRecommendPraise.setSelected(false);
                            } else {
                                mIdRecommendPraise.setSelected(true);
                            }
                            if (status.getIs_collect() == 0) {
                                mIdRecommendForward.setSelected(false);
                            } else {
                                mIdRecommendForward.setSelected(true);
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }, this, null, params);
    }

    /**
     * 点击帖子点赞
     */
    public void togglePraise() {
        // The server toggles the praise and replies with a number, compared here by its string
        // form. "1.0" means the item is now praised and adds one, so 12 becomes 13. "0.0" means it
        // is not praised and subtracts one. Any other value shows a network-error toast and
        // changes nothing. Both branches post a FirstEvent with the contents id so that other
        // screens can update the item.
        String url = BaseApi.getUpdateContentsPraiseUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "contents_id", recommend.getContents_id());
        GsonRequestFactory.createObjectRequest(this, url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            String string = String.valueOf(object);
                            if (string.equals("0.0")) {
                                mIdRecommendPraise.setSelected(false);
                                likesCount = likesCount - 1;
                                showToast(R.string.web_title_praise_no);
                                EventBus.getDefault().post(new FirstEvent("extra_like_no", recommend.getContents_id()));
                                mIdRecommendPraise.setText(String.valueOf(likesCount));
                            } else if (string.equals("1.0")) {
                                mIdRecommendPraise.setSelected(true);
                                likesCount = likesCount + 1;
                                showToast(R.string.web_title_praise_yes);
                                mIdRecommendPraise.setText(String.valueOf(likesCount));
                                EventBus.getDefault().post(new FirstEvent("extra_like_yes", recommend.getContents_id()));

                            } else {
                                showToast("网络错误");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, this, null, params);
    }

    /**
     * 点击垂直收藏
     */
    public void toggleCollect() {
        // Same toggle pattern as togglePraise, but with no count; any reply other than "0.0" or
        // "1.0" is ignored without a message. The collect events carry no contents id.
        String url = BaseApi.getUpdateContentsCollectUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "contents_id", recommend.getContents_id());
        GsonRequestFactory.createObjectRequest(this, url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            String string = String.valueOf(object);
                            if (string.equals("0.0")) {
                                mIdRecommendForward.setSelected(false);
                                showToast(R.string.web_title_praise_no);
                                EventBus.getDefault().post(new FirstEvent("extra_collect_no"));

                            } else if (string.equals("1.0")) {
                                mIdRecommendForward.setSelected(true);
                                showToast(R.string.web_title_praise_yes);
                                EventBus.getDefault().post(new FirstEvent("extra_collect_yes"));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, this, null, params);
    }

    /**
     * 关注垂直
     */
    public void followTheme(Context context, final int theme_id) {
        // "1.0" means the theme is now followed; the state and label are set here directly. Any
        // other reply posts extra_attention_no, and this activity's own subscriber receives it and
        // sets concerned to false and shows the label. In both cases extra_theme_refresh is posted
        // first.
        String url = BaseApi.getUpdateThemeAttentionUrl();
        Map<String, String> params = BaseApi.buildSignedParams(context, "theme_id", theme_id);
        GsonRequestFactory.createObjectRequest(context, url, Object.class)
                .execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            String string = String.valueOf(object.toString());
                            if (string.equals("1.0")) {
                                concerned = true;
                                mIdConcernTv.setVisibility(View.GONE);
                                EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
                                EventBus.getDefault().post(new FirstEvent("extra_attention_yes", theme_id));
                            } else {
                                EventBus.getDefault().post(new FirstEvent("extra_theme_refresh"));
                                EventBus.getDefault().post(new FirstEvent("extra_attention_no", theme_id));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, this, null, params);
    }

    /**
     * 启动WebActivity
     */
    public static void launchWithTitle(Context context, String title, String url) {
        // The title key is spelled with a hyphen, matching what onCreate reads. Neither URL-only
        // launcher passes an entity, so onCreate takes the branch without the bar, and a null or
        // empty url loads nothing.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra-web_view_title", title);
        intent.putExtra("extra_web_view_url", url);
        context.startActivity(intent);
    }

    public static void launchWithUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_web_view_url", url);
        context.startActivity(intent);
    }

    /**
     * Nothing is started for a null entity. onCreate reads both the type string and the parcelable
     * entity.
     */
    public static void launchRecommend(Context context, RecommendEntity recommendEntity, String type) {
        if (recommendEntity != null) {
            Intent intent = new Intent(context, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_recommend_type", type);
            bundle.putParcelable("extra_web_view_entity", recommendEntity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * MAIN thread mode makes these view changes run on the UI thread. Follow changes posted by any
     * screen, including followTheme here, reach this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendThread(FirstEvent firstEvent) {
        firstEvent.getCount();
        if ("extra_attention_yes".equals(firstEvent.getType())) {
            concerned = true;
            mIdConcernTv.setVisibility(View.GONE);
        } else if ("extra_attention_no".equals(firstEvent.getType())) {
            concerned = false;
            mIdConcernTv.setVisibility(View.VISIBLE);
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app handled the URL, so links with these
            // prefixes are dropped and nothing is loaded. Every other URL gets the default
            // behaviour and loads in this WebView.
            if (url.startsWith("bilibili") || url.startsWith("intent") || url.startsWith("youku")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting at each page start keeps an earlier failure from marking a later
            // successful page as failed.
            errorCode = DEFAULT_STATUS;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An error recorded between start and finish shows the error view with its retry;
            // otherwise the page content is shown.
            if (errorCode < 0) {
                layout.showError("数据加载失败");
            } else {
                layout.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The parameter shadows the field, so the outer field is named explicitly.
            WebActivity.this.errorCode = errorCode;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
