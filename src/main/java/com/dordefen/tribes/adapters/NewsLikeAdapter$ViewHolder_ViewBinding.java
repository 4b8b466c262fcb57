/*
 * Looks up the portrait and name views of a NewsLikeAdapter.ViewHolder row and stores them in its
 * two fields. Unbind nulls both fields and the target.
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

public class NewsLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsLikeAdapter.ViewHolder target;

  @UiThread
  public NewsLikeAdapter$ViewHolder_ViewBinding(NewsLikeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if item_news_like_img is missing or is not a RoundedImageView.
    target.mItemNewsLikeImg = Utils.findRequiredViewAsType(source, R.id.item_news_like_img, "field 'mItemNewsLikeImg'", RoundedImageView.class);
    target.mItemNewsLikeName = Utils.findRequiredViewAsType(source, R.id.item_news_like_name, "field 'mItemNewsLikeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLikeAdapter.ViewHolder target = this.target;
    // Only the first unbind proceeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemNewsLikeImg = null;
    target.mItemNewsLikeName = null;
  }
}
