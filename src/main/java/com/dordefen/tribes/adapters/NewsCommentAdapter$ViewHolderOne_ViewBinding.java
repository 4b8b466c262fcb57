/*
 * Looks up the portrait, title text and date text of a NewsCommentAdapter.ViewHolderOne in its
 * inflated row and stores them in its fields. Unbind sets all three back to null and refuses to
 * run twice.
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

public class NewsCommentAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private NewsCommentAdapter.ViewHolderOne target;

  @UiThread
  public NewsCommentAdapter$ViewHolderOne_ViewBinding(NewsCommentAdapter.ViewHolderOne target,
      View source) {
    this.target = target;

    // The portrait must be a RoundedImageView with id item_newscomment_img, otherwise construction
    // throws with the field name in the message.
    target.mItemNewscommentImg = Utils.findRequiredViewAsType(source, R.id.item_newscomment_img, "field 'mItemNewscommentImg'", RoundedImageView.class);
    target.mItemContentsTitleTv = Utils.findRequiredViewAsType(source, R.id.item_contents_title_tv, "field 'mItemContentsTitleTv'", TextView.class);
    target.mItemNewscommentData = Utils.findRequiredViewAsType(source, R.id.item_newscomment_data, "field 'mItemNewscommentData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentAdapter.ViewHolderOne target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemNewscommentImg = null;
    target.mItemContentsTitleTv = null;
    target.mItemNewscommentData = null;
  }
}
