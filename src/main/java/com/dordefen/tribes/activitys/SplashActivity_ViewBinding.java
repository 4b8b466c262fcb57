/*
 * Binds SplashActivity's view fields to views found under a source view and sends clicks on the
 * countdown view to the activity's onClick, then undoes both in unbind. The one-argument
 * constructor searches the window's decor view, while the other searches the given view, looking
 * up each required view by id and casting it to its field's type. unbind may run only once per
 * binding, because it clears target first and a second call throws.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;
import com.dordefen.tribes.widget.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Kept apart from target.tvCountDow because unbind nulls the activity's fields before it
     * removes this view's listener.
     */
    private View countDownView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ivChannel = Utils.findRequiredViewAsType(source, R.id.id_channel_logo, "field 'ivChannel'", ImageView.class);
        target.mAd = Utils.findRequiredViewAsType(source, R.id.id_splash_ad, "field 'mAd'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_ad_cover, "field 'ivCover'", ImageView.class);
        // One lookup serves both the field and the click handler, so a missing view fails with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.id_ad_count_down, "field 'tvCountDow' and method 'onClick'");
        target.tvCountDow = Utils.castView(view, R.id.id_ad_count_down, "field 'tvCountDow'", TextView.class);
        countDownView = view;
        // The debouncing listener drops a rapid repeat tap, so onClick is not run twice for one
        // quick double press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind reaches the exception rather than
        // touching views again.
        this.target = null;

        target.banner = null;
        target.ivChannel = null;
        target.mAd = null;
        target.ivCover = null;
        target.tvCountDow = null;

        // Removing the listener stops it from holding the captured activity and from calling
        // onClick after unbind.
        countDownView.setOnClickListener(null);
        countDownView = null;
    }
}
