/*
 * Wires ivSeven of a MediaImageSeven to the id_cover_seven ImageView once
 * MediaImageSix_ViewBinding has wired the inherited tiles. unbind nulls it first and then hands on
 * to the parent.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageSeven_ViewBinding extends MediaImageSix_ViewBinding {
  private MediaImageSeven target;

  @UiThread
  public MediaImageSeven_ViewBinding(MediaImageSeven target, View source) {
    super(target, source);

    this.target = target;

    target.ivSeven = Utils.findRequiredViewAsType(source, R.id.id_cover_seven, "field 'ivSeven'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageSeven target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeven = null;

    super.unbind();
  }
}
