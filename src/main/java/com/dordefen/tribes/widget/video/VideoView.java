/*
 * Wraps a platform VideoView that fills the frame and tracks paused and released flags around it.
 * play sets the stream and starts it. pause records the position and resume seeks back to it.
 * release stops playback for good and turns later play, pause and resume calls into no-ops.
 * Orientation changes delivered to this view switch the window's full-screen flag and the
 * visibility of the toolbar given to bindToolbar.
 */
package com.dordefen.tribes.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.util.Map;

/**
 * Video player of the player screen: a platform VideoView with playback controls. In landscape it
 * goes full screen and hides the bound toolbar; exitFullScreen brings both back.
 */
public class VideoView extends FrameLayout {

    private android.widget.VideoView videoView;
    /**
     * Created on the first play that gets past the checks, then reused for later streams.
     */
    private MediaController controller;
    private Toolbar toolbar;
    /**
     * Position in ms where pause stopped, so resume goes on from there.
     */
    private int pausedPosition;
    /**
     * Set only by pause and cleared by resume or play, so a resume without a pause before it
     * leaves playback alone.
     */
    private boolean paused;
    /**
     * Once true it stays true for the life of the view.
     */
    private boolean released;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new android.widget.VideoView(context);
        // The inner player is centered and stretched to the frame's full size.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The toolbar is hidden in full screen and shown again when it ends.
     */
    public void bindToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Plays url from the start; headers go with every request for the stream.
     */
    public void play(String url, Map<String, String> headers) {
        // A null or empty url returns at once and keeps any current playback going.
        if (released || TextUtils.isEmpty(url)) {
            return;
        }
        if (controller == null) {
            controller = new MediaController(getContext());
            videoView.setMediaController(controller);
        }
        // Reset so that an earlier pause cannot make resume seek into the new stream.
        pausedPosition = 0;
        paused = false;
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
    }

    public void resume() {
        if (!released && paused) {
            paused = false;
            // Seeking before start restores the saved spot; for example, a pause at 42000 ms
            // resumes at 42000 ms.
            videoView.seekTo(pausedPosition);
            videoView.start();
        }
    }

    public void pause() {
        // Only a playing video is paused; calling pause while stopped leaves paused false, so a
        // later resume does nothing.
        if (!released && videoView.isPlaying()) {
            paused = true;
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void release() {
        if (!released) {
            released = true;
            videoView.stopPlayback();
        }
    }

    public void exitFullScreen() {
        // Window flags change only when the view's context is an Activity; otherwise only the
        // toolbar is updated.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    private void enterFullScreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including portrait and undefined, leaves full
        // screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }
}
