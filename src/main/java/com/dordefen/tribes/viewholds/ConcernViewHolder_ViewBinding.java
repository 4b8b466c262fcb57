/*
 * Binds a ConcernViewHolder to its row view when ButterKnife.bind runs. The constructor looks up
 * the three views and writes them into the holder's package-private fields. unbind nulls those
 * fields and the binder's own reference, so it can run only once.
 */
package com.dordefen.tribes.viewholds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

/**
 * Fills the holder's fields from the row view. Each lookup throws if the id is absent or the view
 * is not of the expected type.
 */
public class ConcernViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private ConcernViewHolder target;

  @UiThread
  public ConcernViewHolder_ViewBinding(ConcernViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or of
    // another type.
    target.mItemAvatarVector = Utils.findRequiredViewAsType(source, R.id.item_avatar_vector, "field 'mItemAvatarVector'", RoundedImageView.class);
    target.mItemMyattentionName = Utils.findRequiredViewAsType(source, R.id.item_myattention_name, "field 'mItemMyattentionName'", TextView.class);
    target.mItemMyattentionConcern = Utils.findRequiredViewAsType(source, R.id.item_myattention_concern, "field 'mItemMyattentionConcern'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields, so the binder drops its reference even though the fields
    // are then set through the local copy.
    this.target = null;

    target.mItemAvatarVector = null;
    target.mItemMyattentionName = null;
    target.mItemMyattentionConcern = null;
  }
}
