// Stand-in for PictureSelector's PhotoView tap callback: x and y are fractions of the view (0..1).
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
