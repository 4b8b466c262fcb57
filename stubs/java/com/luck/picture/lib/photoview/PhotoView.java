// Stand-in for PictureSelector's PhotoView: an ImageView that reports single taps.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Offers no pinch or double-tap zoom, unlike PhotoView, which zooms; tap fractions here are of the
 * view, not of the shown image as in PhotoView.
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener photoTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    photoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
