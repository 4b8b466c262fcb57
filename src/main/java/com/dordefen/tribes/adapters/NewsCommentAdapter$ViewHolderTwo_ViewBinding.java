/*
 * Fills the five view fields of a NewsCommentAdapter.ViewHolderTwo, the holder every comment row
 * uses, from its inflated view, and clears them on unbind.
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

public class NewsCommentAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; that null is what makes a second unbind
   * throw.
   */
  private NewsCommentAdapter.ViewHolderTwo target;

  @UiThread
  public NewsCommentAdapter$ViewHolderTwo_ViewBinding(NewsCommentAdapter.ViewHolderTwo target,
      View source) {
    this.target = target;

    // Two of the five views, the portrait and item_theme_img, must be RoundedImageView and the
    // rest must be TextView, or the lookup throws naming the field.
    target.mItemNewscommentTwoImg = Utils.findRequiredViewAsType(source, R.id.item_newscomment_two_img, "field 'mItemNewscommentTwoImg'", RoundedImageView.class);
    target.mItemContentsTitleTwoTv = Utils.findRequiredViewAsType(source, R.id.item_contents_title_two_tv, "field 'mItemContentsTitleTwoTv'", TextView.class);
    target.mItemThemeImg = Utils.findRequiredViewAsType(source, R.id.item_theme_img, "field 'mItemThemeImg'", RoundedImageView.class);
    target.mItemTitleNameTwoTv = Utils.findRequiredViewAsType(source, R.id.item_title_name_two_tv, "field 'mItemTitleNameTwoTv'", TextView.class);
    target.mItemNewscommentTwoData = Utils.findRequiredViewAsType(source, R.id.item_newscomment_two_data, "field 'mItemNewscommentTwoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentAdapter.ViewHolderTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder outlive its views without holding on to them.
    target.mItemNewscommentTwoImg = null;
    target.mItemContentsTitleTwoTv = null;
    target.mItemThemeImg = null;
    target.mItemTitleNameTwoTv = null;
    target.mItemNewscommentTwoData = null;
  }
}
