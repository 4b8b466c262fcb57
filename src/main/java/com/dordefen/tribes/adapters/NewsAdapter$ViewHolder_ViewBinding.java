/*
 * Looks up the avatar, name, message, time, delete and container views of one news message row and
 * stores them in a NewsAdapter.ViewHolder. Unbind nulls those six fields, so the holder no longer
 * keeps the views.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The first unbind sets it to null, which marks these bindings as cleared.
   */
  private NewsAdapter.ViewHolder target;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar is requested as RoundedImageView, so the layout must use that class at
    // item_news_img or the lookup throws.
    target.mItemNewsImg = Utils.findRequiredViewAsType(source, R.id.item_news_img, "field 'mItemNewsImg'", RoundedImageView.class);
    target.mItemNewsName = Utils.findRequiredViewAsType(source, R.id.item_news_name, "field 'mItemNewsName'", TextView.class);
    target.mItemNewsMessage = Utils.findRequiredViewAsType(source, R.id.item_news_message, "field 'mItemNewsMessage'", TextView.class);
    target.mItemNewsTime = Utils.findRequiredViewAsType(source, R.id.item_news_time, "field 'mItemNewsTime'", TextView.class);
    target.mItemNewsDelete = Utils.findRequiredViewAsType(source, R.id.item_news_delete, "field 'mItemNewsDelete'", TextView.class);
    target.mItemNewsRel = Utils.findRequiredViewAsType(source, R.id.item_news_rel, "field 'mItemNewsRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemNewsImg = null;
    target.mItemNewsName = null;
    target.mItemNewsMessage = null;
    target.mItemNewsTime = null;
    target.mItemNewsDelete = null;
    target.mItemNewsRel = null;
  }
}
