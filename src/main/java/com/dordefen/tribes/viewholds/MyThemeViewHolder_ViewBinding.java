/*
 * Binds a MyThemeViewHolder to its row view when ButterKnife.bind runs. The constructor writes the
 * four views into the holder's package-private fields. unbind nulls those fields and the binder's
 * own reference, which makes a second unbind throw.
 */
package com.dordefen.tribes.viewholds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

/**
 * Fills the holder's fields from the row view. Each lookup throws if the id is absent or the view
 * is not of the expected type.
 */
public class MyThemeViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is the state the check in unbind looks for.
   */
  private MyThemeViewHolder target;

  @UiThread
  public MyThemeViewHolder_ViewBinding(MyThemeViewHolder target, View source) {
    this.target = target;

    // Each lookup needs both the id and the view class to match; the quoted name only labels the
    // exception.
    target.mItemMythemeImg = Utils.findRequiredViewAsType(source, R.id.item_mytheme_img, "field 'mItemMythemeImg'", ImageView.class);
    target.mItemMythemeName = Utils.findRequiredViewAsType(source, R.id.item_mytheme_name, "field 'mItemMythemeName'", TextView.class);
    target.mItemMythemeDesp = Utils.findRequiredViewAsType(source, R.id.item_mytheme_desp, "field 'mItemMythemeDesp'", TextView.class);
    target.mItemMythemeFans = Utils.findRequiredViewAsType(source, R.id.item_mytheme_fans, "field 'mItemMythemeFans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields so this binder no longer keeps the holder after unbind.
    this.target = null;

    target.mItemMythemeImg = null;
    target.mItemMythemeName = null;
    target.mItemMythemeDesp = null;
    target.mItemMythemeFans = null;
  }
}
