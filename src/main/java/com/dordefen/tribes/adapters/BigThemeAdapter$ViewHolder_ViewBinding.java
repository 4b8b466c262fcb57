/*
 * Fills the five view fields of a BigThemeAdapter.ViewHolder (title, top icon, red-packet label,
 * content strip and image) by id lookups in the row view, and unbind nulls all five. Construction
 * must come before unbind, and unbind works only once.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class BigThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BigThemeAdapter.ViewHolder target;

  @UiThread
  public BigThemeAdapter$ViewHolder_ViewBinding(BigThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a layout missing the id, or holding a different view class there,
    // fails during holder creation rather than leaving a null field.
    target.mItemBigthemeTitle = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_title, "field 'mItemBigthemeTitle'", TextView.class);
    target.mItemBigthemeIconTop = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_icon_Top, "field 'mItemBigthemeIconTop'", ImageView.class);
    target.mItemBigthemeRedenvelopes = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_redenvelopes, "field 'mItemBigthemeRedenvelopes'", TextView.class);
    target.mItemBigthemeRecyclerview = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_recyclerview, "field 'mItemBigthemeRecyclerview'", RecyclerView.class);
    target.mItemBigthemeImage = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_image, "field 'mItemBigthemeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigThemeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.mItemBigthemeTitle = null;
    target.mItemBigthemeIconTop = null;
    target.mItemBigthemeRedenvelopes = null;
    target.mItemBigthemeRecyclerview = null;
    target.mItemBigthemeImage = null;
  }
}
