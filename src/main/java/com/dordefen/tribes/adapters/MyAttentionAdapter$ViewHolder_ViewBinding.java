/*
 * Wires the three views of a MyAttentionAdapter.ViewHolder to views looked up by id inside the
 * row's root view, and clears them again on unbind. Each lookup is a required, typed lookup, so a
 * row layout that lacks one of the ids or holds a different view class fails here rather than
 * later.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class MyAttentionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAttentionAdapter.ViewHolder target;

  @UiThread
  public MyAttentionAdapter$ViewHolder_ViewBinding(MyAttentionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemAvatarVector = Utils.findRequiredViewAsType(source, R.id.item_avatar_vector, "field 'mItemAvatarVector'", RoundedImageView.class);
    target.mItemMyattentionName = Utils.findRequiredViewAsType(source, R.id.item_myattention_name, "field 'mItemMyattentionName'", TextView.class);
    target.mItemMyattentionConcern = Utils.findRequiredViewAsType(source, R.id.item_myattention_concern, "field 'mItemMyattentionConcern'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionAdapter.ViewHolder target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind finds null and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemAvatarVector = null;
    target.mItemMyattentionName = null;
    target.mItemMyattentionConcern = null;
  }
}
