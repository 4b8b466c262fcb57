// Stand-in for the Umeng social SDK's share builder. No platform app is reached here: share()
// reports the share done to the callback (onStart then onResult) on the main thread.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        Log.d("ShareAction", platform + ": " + text + " " + media);
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        // With no callback the stub returns before doing anything, whereas the SDK still carries
        // out the share and only skips reporting it.
        if (listener == null) {
            return;
        }
        UMShareAPI.get(activity).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (target == null) {
                    listener.onError(null, new IllegalArgumentException("no platform"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
