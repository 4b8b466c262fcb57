/*
 * Wires ivSix of a MediaImageSix to the id_cover_six ImageView after MediaImageFive_ViewBinding
 * has wired the earlier tiles. unbind nulls it before the parent clears the rest.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageSix_ViewBinding extends MediaImageFive_ViewBinding {
  private MediaImageSix target;

  @UiThread
  public MediaImageSix_ViewBinding(MediaImageSix target, View source) {
    super(target, source);

    this.target = target;

    target.ivSix = Utils.findRequiredViewAsType(source, R.id.id_cover_six, "field 'ivSix'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageSix target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSix = null;

    super.unbind();
  }
}
