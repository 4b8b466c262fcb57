/*
 * Connects each TextView field of DetailedAdapter.ViewHolder to the view with the matching id in
 * an inflated row, and later releases those references. The constructor looks up all six views
 * once. unbind must come after it and can succeed only once, because it drops the stored holder
 * and a second call throws.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class DetailedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this field.
   */
  private DetailedAdapter.ViewHolder target;

  @UiThread
  public DetailedAdapter$ViewHolder_ViewBinding(DetailedAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // field name only labels that error message.
    target.mItemDetailedTypeName = Utils.findRequiredViewAsType(source, R.id.item_detailed_type_name, "field 'mItemDetailedTypeName'", TextView.class);
    target.mItemDetailedJia = Utils.findRequiredViewAsType(source, R.id.item_detailed_jia, "field 'mItemDetailedJia'", TextView.class);
    target.mItemDetailedMoney = Utils.findRequiredViewAsType(source, R.id.item_detailed_money, "field 'mItemDetailedMoney'", TextView.class);
    target.mItemDetailedYaun = Utils.findRequiredViewAsType(source, R.id.item_detailed_yaun, "field 'mItemDetailedYaun'", TextView.class);
    target.mItemDetailedDesc = Utils.findRequiredViewAsType(source, R.id.item_detailed_desc, "field 'mItemDetailedDesc'", TextView.class);
    target.mItemDetailedOpTime = Utils.findRequiredViewAsType(source, R.id.item_detailed_op_time, "field 'mItemDetailedOpTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedAdapter.ViewHolder target = this.target;
    // Reading and clearing the field before nulling the views makes a repeated unbind fail with
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDetailedTypeName = null;
    target.mItemDetailedJia = null;
    target.mItemDetailedMoney = null;
    target.mItemDetailedYaun = null;
    target.mItemDetailedDesc = null;
    target.mItemDetailedOpTime = null;
  }
}
