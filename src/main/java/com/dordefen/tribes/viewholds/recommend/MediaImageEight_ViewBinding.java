/*
 * Looks up and releases ivEight for MediaImageEight. The parent binding handles the inherited
 * views first, and unbind clears ivEight before delegating upward, throwing IllegalStateException
 * if called a second time.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageEight_ViewBinding extends MediaImageSeven_ViewBinding {
  private MediaImageEight target;

  @UiThread
  public MediaImageEight_ViewBinding(MediaImageEight target, View source) {
    super(target, source);

    this.target = target;

    target.ivEight = Utils.findRequiredViewAsType(source, R.id.id_cover_eight, "field 'ivEight'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageEight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEight = null;

    super.unbind();
  }
}
