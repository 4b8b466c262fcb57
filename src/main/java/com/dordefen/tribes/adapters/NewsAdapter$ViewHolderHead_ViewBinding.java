/*
 * Looks up the four text views of the news header row in its inflated view and stores them in the
 * fields of a NewsAdapter.ViewHolderHead, then sets those fields back to null on unbind.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class NewsAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderHead target;

  @UiThread
  public NewsAdapter$ViewHolderHead_ViewBinding(NewsAdapter.ViewHolderHead target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or holds a view of
    // another type.
    target.mNewsConcernTv = Utils.findRequiredViewAsType(source, R.id.news_concern_tv, "field 'mNewsConcernTv'", TextView.class);
    target.mNewsCommentTv = Utils.findRequiredViewAsType(source, R.id.news_comment_tv, "field 'mNewsCommentTv'", TextView.class);
    target.mNewsLikeTv = Utils.findRequiredViewAsType(source, R.id.news_like_tv, "field 'mNewsLikeTv'", TextView.class);
    target.mNewsTv = Utils.findRequiredViewAsType(source, R.id.news_tv, "field 'mNewsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ViewHolderHead target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsConcernTv = null;
    target.mNewsCommentTv = null;
    target.mNewsLikeTv = null;
    target.mNewsTv = null;
  }
}
