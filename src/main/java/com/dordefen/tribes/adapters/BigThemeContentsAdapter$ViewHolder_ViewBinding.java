/*
 * Binds the single RoundedImageView of a BigThemeContentsAdapter.ViewHolder from its item view,
 * and unbind clears it; a second unbind throws because target is already null.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class BigThemeContentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BigThemeContentsAdapter.ViewHolder target;

  @UiThread
  public BigThemeContentsAdapter$ViewHolder_ViewBinding(
      BigThemeContentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id, or a view of another class, fails here when the holder is
    // created.
    target.mItemBigthemeconImage = Utils.findRequiredViewAsType(source, R.id.item_bigthemecon_image, "field 'mItemBigthemeconImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigThemeContentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemBigthemeconImage = null;
  }
}
