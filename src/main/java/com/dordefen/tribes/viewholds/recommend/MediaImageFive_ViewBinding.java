package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

/**
 * Looks up and releases ivFive for MediaImageFive. The parent binding handles the four inherited
 * views first, and unbind clears ivFive before delegating upward, throwing IllegalStateException
 * if called twice.
 */
public class MediaImageFive_ViewBinding extends MediaImageFour_ViewBinding {
  private MediaImageFive target;

  @UiThread
  public MediaImageFive_ViewBinding(MediaImageFive target, View source) {
    super(target, source);

    this.target = target;

    target.ivFive = Utils.findRequiredViewAsType(source, R.id.id_cover_five, "field 'ivFive'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageFive target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFive = null;

    super.unbind();
  }
}
