/*
 * Binds CommentViewHolder's view fields, including the nested reply list, to the row's child views
 * by id, and clears them again on unbind. Each lookup is required, so a layout missing any of
 * these ids fails while binding rather than when a field is first used.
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
import com.dordefen.tribes.widget.MyListView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    // Kept so unbind knows which holder to clear; null marks the bindings as already cleared.
    this.target = target;

    target.mCommentPicImg = Utils.findRequiredViewAsType(source, R.id.comment_pic_img, "field 'mCommentPicImg'", RoundedImageView.class);
    target.mCommentNameTv = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'mCommentNameTv'", TextView.class);
    target.mCommentPraiseTv = Utils.findRequiredViewAsType(source, R.id.comment_praise_tv, "field 'mCommentPraiseTv'", TextView.class);
    target.mCommentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'mCommentContentTv'", TextView.class);
    target.mCommentCreatedAtTv = Utils.findRequiredViewAsType(source, R.id.comment_created_at_tv, "field 'mCommentCreatedAtTv'", TextView.class);
    // Cast to MyListView, so the view with id comment_lv in the layout must be of that class.
    target.mCommentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'mCommentLv'", MyListView.class);
    target.mContent_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContent_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views, the reply list among
    // them.
    target.mCommentPicImg = null;
    target.mCommentNameTv = null;
    target.mCommentPraiseTv = null;
    target.mCommentContentTv = null;
    target.mCommentCreatedAtTv = null;
    target.mCommentLv = null;
    target.mContent_tv = null;
  }
}
