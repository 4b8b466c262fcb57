/*
 * Wires ivNine of a MediaImageNine to the id_cover_nine ImageView in the source view, after the
 * parent binding has wired the inherited views. On unbind it clears ivNine before the parent
 * clears its own fields.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageNine_ViewBinding extends MediaImageEight_ViewBinding {
  private MediaImageNine target;

  @UiThread
  public MediaImageNine_ViewBinding(MediaImageNine target, View source) {
    super(target, source);

    this.target = target;

    target.ivNine = Utils.findRequiredViewAsType(source, R.id.id_cover_nine, "field 'ivNine'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaImageNine target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNine = null;

    super.unbind();
  }
}
