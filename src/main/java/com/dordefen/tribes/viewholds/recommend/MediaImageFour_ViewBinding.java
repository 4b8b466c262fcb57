package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

/**
 * Looks up and releases ivFour for MediaImageFour. The parent binding handles the inherited views
 * first, and unbind clears ivFour before delegating upward, throwing IllegalStateException if
 * called twice.
 */
public class MediaImageFour_ViewBinding extends MediaImageThree_ViewBinding {
  private MediaImageFour target;

  @UiThread
  public MediaImageFour_ViewBinding(MediaImageFour target, View source) {
    super(target, source);

    this.target = target;

    target.ivFour = Utils.findRequiredViewAsType(source, R.id.id_cover_four, "field 'ivFour'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageFour target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFour = null;

    super.unbind();
  }
}
