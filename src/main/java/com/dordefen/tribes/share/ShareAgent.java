/*
 * Wraps the share SDK's UMShareAPI behind one lazily created instance, for login and for sharing
 * images, text and web links to a chosen platform. Most authorization calls pass straight to the
 * SDK. verifyOauth instead turns the SDK's key-value result into an AuthResultInfo for an
 * OpenAuthResultListener. Every share method builds a ShareAction with the common shareListener,
 * which toasts the outcome and notifies the optional OnShareSuccessListener. onActivityResult and
 * release forward Activity results and cleanup to the SDK.
 */
package com.dordefen.tribes.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordefen.configs.AppCfg;
import com.dordefen.tribes.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class ShareAgent {
    private static final String TAG = "ShareAgent";
    private UMShareAPI shareApi;
    private static ShareAgent instance;

    /**
     * The activity is used only on the first call, to obtain the API. Later calls return the
     * existing instance, whatever activity they pass.
     */
    public static ShareAgent getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareAgent(activity);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to build one. Debug logging is switched off as soon
     * as the API is obtained.
     */
    private ShareAgent(Activity activity) {
        shareApi = UMShareAPI.get(activity);
        initConfig();
    }

    // 关闭调试日志
    private void initConfig() {
        // Both are static SDK flags, so they apply to every SDK use in the process, not just to
        // this instance.
        Config.DEBUG = false;
        Log.LOG = false;
    }

    // 获取平台用户信息
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // When the API is null the call does nothing, and the listener is never called.
        if (null != shareApi) {
            shareApi.getPlatformInfo(activity, media, listener);
        }
    }

    // 授权
    public void doOauthVerify(Activity activity, SHARE_MEDIA shareMedia, UMAuthListener listener) {
        // The listener gets the SDK's raw result map; verifyOauth is the variant that parses it
        // into AuthResultInfo.
        shareApi.doOauthVerify(activity, shareMedia, listener);
    }

    // 删除授权
    public void deleteOauth(Activity activity, SHARE_MEDIA shareMedia, UMAuthListener listener) {
        shareApi.deleteOauth(activity, shareMedia, listener);
    }

    // 授权确认
    public void verifyOauth(Activity activity, final SHARE_MEDIA shareMedia, final OpenAuthResultListener listener) {
        if (null != shareApi) {
            shareApi.doOauthVerify(activity, shareMedia, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    AuthResultInfo info = new AuthResultInfo();
                    // The id key depends on the platform. For example, a WEIXIN result {openid=o1,
                    // access_token=t, expires_in=7200} yields uid o1, token t and expiresIn
                    // "7200".
                    if (platform.equals(SHARE_MEDIA.SINA)) {
                        info.setUid(data.get("uid"));
                    } else if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.WEIXIN)) {
                        info.setUid(data.get("openid"));
                    } else {
                        info.setUid(data.get("uid"));
                    }

                    // A key missing from the map leaves its field null, since Map.get returns null
                    // for it.
                    info.setAccessToken(data.get("access_token"));
                    info.setExpiresIn(data.get("expires_in"));
                    info.setMedia(platform);

                    // A null listener is allowed; the outcome is then dropped, here and in onError
                    // and onCancel.
                    if (null != listener) {
                        listener.onAuthSuccess(info);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    if (null != listener) {
                        listener.onAuthError(platform, action, t);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    if (null != listener) {
                        listener.onAuthCancel(platform, action);
                    }
                }
            });
        }
    }

    //分享成功的监听器
    private OnShareSuccessListener shareSuccessListener;

    //自定义分享成功的回调
    public void setShareSuccessListener(OnShareSuccessListener onShareSuccessListener) {
        // Only one listener is held, and a new one replaces the old. Because the agent is shared,
        // the listener stays registered across screens until clearShareSuccessListener is called.
        this.shareSuccessListener = onShareSuccessListener;
    }

    //清除分享成功的回调
    public void clearShareSuccessListener() {
        this.shareSuccessListener = null;
    }

    //分享成功的回调接口
    public interface OnShareSuccessListener {
        void onShareSuccess();
    }

    /**
     * Shares the image at imageUrl with the app icon as its thumbnail. A null or empty text is
     * replaced by the app name, so the post always carries text.
     */
    public void shareImageUrl(Activity activity, SHARE_MEDIA shareMedia, String imageUrl, String text) {
        UMImage image = new UMImage(activity, imageUrl);
        image.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        new ShareAction(activity).withText(TextUtils.isEmpty(text) ? activity.getResources().getString(R.string.app_name) : text)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(shareMedia)
                .share();
    }

    /**
     * Same as shareImageUrl, but the image comes from a drawable resource id.
     */
    public void shareImageRes(Activity activity, SHARE_MEDIA shareMedia, int resId, String text) {
        UMImage image = new UMImage(activity, resId);
        image.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        new ShareAction(activity).withText(TextUtils.isEmpty(text) ? activity.getResources().getString(R.string.app_name) : text)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(shareMedia)
                .share();
    }

    /**
     * Same as shareImageUrl, but the image comes from an in-memory Bitmap.
     */
    public void shareBitmap(Activity activity, SHARE_MEDIA shareMedia, Bitmap bitmap, String text) {
        UMImage image = new UMImage(activity, bitmap);
        image.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        new ShareAction(activity).withText(TextUtils.isEmpty(text) ? activity.getResources().getString(R.string.app_name) : text)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(shareMedia)
                .share();
    }

    /**
     * Unlike the image methods, the text is passed on as given, with no app-name fallback when it
     * is empty.
     */
    public void shareText(Activity activity, SHARE_MEDIA shareMedia, String text) {
        new ShareAction(activity).withText(text)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Shares a link card. A null or empty thumb URL falls back to the app icon.
     */
    public void shareWebUrl(Activity activity, SHARE_MEDIA shareMedia, String title, String description, String thumb, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(TextUtils.isEmpty(thumb) ? new UMImage(activity, R.mipmap.ic_launcher) : new UMImage(activity, thumb));
        web.setDescription(description);
        new ShareAction(activity).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * The thumbnail comes from iconRes, with no fallback.
     */
    public void shareWebRes(Activity activity, SHARE_MEDIA platform, String title, String description, int iconRes, String link) {
        UMWeb web = new UMWeb(link);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, iconRes));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * The title is always the app name and is also sent as the share text; the thumbnail is always
     * the app icon.
     */
    public void shareWebDefaultTitle(Activity activity, SHARE_MEDIA shareMedia, String link, String description) {
        UMWeb web = new UMWeb(link);
        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        String title = activity.getResources().getString(R.string.app_name);
        web.setTitle(title);
        web.setDescription(description);
        new ShareAction(activity).withMedia(web)
                .withText(title)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Like shareWebDefaultTitle, but the caller supplies the title, which also becomes the share
     * text.
     */
    public void shareWeb(Activity activity, SHARE_MEDIA shareMedia, String link, String title, String description) {
        UMWeb web = new UMWeb(link);
        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        web.setTitle(title);
        web.setDescription(description);
        new ShareAction(activity).withMedia(web)
                .withText(title)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Hands an Activity result to the SDK. Any exception it throws is caught and dropped, so a
     * failure here goes unreported.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ignore) {
        }
    }

    /**
     * Calls the SDK's release for this context. This singleton and its registered success listener
     * are kept.
     */
    public void release(Activity context) {
        UMShareAPI.get(context).release();
    }


    /**
     * Every callback is empty, so passing this listener discards the auth outcome.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Set as the callback by every share method above. onResult notifies the custom listener
     * before showing the success toast. Errors only show a toast, and cancels do nothing. Toasts
     * use the application context, so they do not depend on the sharing Activity.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //通知自定义的分享成功监听
            if (shareSuccessListener != null) {
                shareSuccessListener.onShareSuccess();
            }
            Toast.makeText(AppCfg.getApplication(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AppCfg.getApplication(), "分享失败，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
