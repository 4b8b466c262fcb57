/*
 * Binds CommentDetailsViewHolder's view fields to the row's child views by id, and clears them
 * again on unbind. Each lookup is required, so a layout missing any of these ids fails while
 * binding rather than later.
 */
package com.dordefen.tribes.viewholds.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class CommentDetailsViewHolder_ViewBinding implements Unbinder {
  private CommentDetailsViewHolder target;

  @UiThread
  public CommentDetailsViewHolder_ViewBinding(CommentDetailsViewHolder target, View source) {
    // Kept so unbind knows which holder to clear; null marks the bindings as already cleared.
    this.target = target;

    target.mCommentPicImg = Utils.findRequiredViewAsType(source, R.id.comment_pic_img, "field 'mCommentPicImg'", RoundedImageView.class);
    target.mCommentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'mCommentNameTv'", TextView.class);
    target.mCommentPraiseTv = Utils.findRequiredViewAsType(source, R.id.comment_praise_tv, "field 'mCommentPraiseTv'", TextView.class);
    target.mCommentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'mCommentContentTv'", TextView.class);
    target.mCommentCreatedAtTv = Utils.findRequiredViewAsType(source, R.id.comment_created_at_tv, "field 'mCommentCreatedAtTv'", TextView.class);
    // Looked up as a plain View, so the divider's class is not checked.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailsViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mCommentPicImg = null;
    target.mCommentNameTv = null;
    target.mCommentPraiseTv = null;
    target.mCommentContentTv = null;
    target.mCommentCreatedAtTv = null;
    target.mView = null;
  }
}
