/*
 * Binds the three TextViews of a ContentListViewAdapter.ViewHolderTwo to the views with matching
 * ids inside a row, and clears them again on unbind. Utils.findRequiredViewAsType fails at once if
 * a view is missing or has another type, and names the field in its message.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class ContentListViewAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private ContentListViewAdapter.ViewHolderTwo target;

  @UiThread
  public ContentListViewAdapter$ViewHolderTwo_ViewBinding(ContentListViewAdapter.ViewHolderTwo target,
      View source) {
    this.target = target;

    // The holder fields are assigned from this class directly, so they must stay visible within
    // the package.
    target.mContentUserName = Utils.findRequiredViewAsType(source, R.id.content_user_name, "field 'mContentUserName'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mContentChildCountTv = Utils.findRequiredViewAsType(source, R.id.content_childCount_tv, "field 'mContentChildCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentListViewAdapter.ViewHolderTwo target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentUserName = null;
    target.mContentTv = null;
    target.mContentChildCountTv = null;
  }
}
