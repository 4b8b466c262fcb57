/*
 * Looks up the name and description TextViews of a BigThemeAdapter.HeadViewHolder by id and stores
 * them in its fields, and unbind sets them back to null so the holder no longer refers to the
 * views.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class BigThemeAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private BigThemeAdapter.HeadViewHolder target;

  @UiThread
  public BigThemeAdapter$HeadViewHolder_ViewBinding(BigThemeAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.mItemBigthemeName = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_name, "field 'mItemBigthemeName'", TextView.class);
    target.mItemBigthemeDesp = Utils.findRequiredViewAsType(source, R.id.item_bigtheme_desp, "field 'mItemBigthemeDesp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigThemeAdapter.HeadViewHolder target = this.target;
    // target doubles as the bound flag: once it is cleared, a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemBigthemeName = null;
    target.mItemBigthemeDesp = null;
  }
}
