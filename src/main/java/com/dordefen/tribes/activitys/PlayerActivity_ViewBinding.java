/*
 * Wires the player screen's toolbar and video view into PlayerActivity's fields when constructed,
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, so the activity's content view must already be set before binding.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;
import com.dordefen.tribes.widget.video.VideoView;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity activity;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity activity, View view) {
        this.activity = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mVideoView = Utils.findRequiredViewAsType(view, R.id.id_video_view, "field 'mVideoView'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerActivity target = activity;
        // A second unbind finds the target already nulled and throws, so each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mToolbar = null;
        target.mVideoView = null;
    }
}
