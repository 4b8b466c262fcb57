// Stand-in for the Umeng social SDK's entry point. Sign-in needs no outside service here: the
// chosen platform authorizes at once with a local identity derived from the platform name, and the
// listener hears onStart then onComplete on the main thread, as the SDK would report it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /**
     * The activity argument is ignored here, whereas the SDK uses it to open the platform's own
     * sign-in screen.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, ACTION_AUTHORIZE, identity(platform), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, ACTION_GET_PROFILE, identity(platform), listener);
    }

    /** Forgets the authorization: nothing is kept between calls, so it only reports back. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /** Results of the platforms' own screens; none is started here, so nothing is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
    }

    /** Drops callbacks not delivered yet (the screen that asked is going away). */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    private void report(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform == null) {
                    listener.onError(null, action, new IllegalArgumentException("no platform"));
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }

    /** The local account of a platform: the same id every time for the same platform. */
    private Map<String, String> identity(SHARE_MEDIA platform) {
        Map<String, String> map = new HashMap<>();
        if (platform == null) {
            return map;
        }
        String name = platform.name().toLowerCase();
        String id = UUID.nameUUIDFromBytes(("local-" + name).getBytes()).toString().replace("-", "");
        String icon = "";
        int baseUrl = appContext.getResources().getIdentifier("base_url", "string", appContext.getPackageName());
        if (baseUrl != 0) {
            icon = appContext.getString(baseUrl) + "avatar/" + name + ".png";
        }
        map.put("uid", id);
        map.put("openid", id);
        map.put("access_token", "token-" + id);
        map.put("expires_in", "7776000");
        map.put("name", "本机" + name + "用户");
        map.put("screen_name", "本机" + name + "用户");
        map.put("iconurl", icon);
        map.put("profile_image_url", icon);
        map.put("avatar_hd", icon);
        map.put("gender", "男");
        return map;
    }
}
