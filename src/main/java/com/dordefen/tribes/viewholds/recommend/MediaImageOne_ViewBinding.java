/*
 * Wires ivCover of a MediaImageOne to the id_cover_one ImageView after ContentHolder_ViewBinding
 * has wired the parent's views. unbind nulls it and then lets the parent clear its own fields.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageOne_ViewBinding extends ContentHolder_ViewBinding {
  private MediaImageOne target;

  @UiThread
  public MediaImageOne_ViewBinding(MediaImageOne target, View source) {
    super(target, source);

    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_cover_one, "field 'ivCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageOne target = this.target;
    // Calling unbind twice throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;

    super.unbind();
  }
}
