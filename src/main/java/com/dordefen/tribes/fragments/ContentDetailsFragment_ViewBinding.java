/*
 * Binds ContentDetailsFragment's views. The constructor finds the input field, send button and
 * recycler view in the root view and assigns them to the fragment. It routes send-button clicks
 * through a debouncing listener to onViewClicked. unbind clears those fields and the click
 * listener, and throws if called a second time. A missing or mistyped view fails here at bind time
 * rather than later in use.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class ContentDetailsFragment_ViewBinding implements Unbinder {
  private ContentDetailsFragment target;

  private View viewContentSendTv;

  @UiThread
  public ContentDetailsFragment_ViewBinding(final ContentDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mContentSendEdittext = Utils.findRequiredViewAsType(source, R.id.content_send_edittext, "field 'mContentSendEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.content_send_tv, "field 'mContentSendTv' and method 'onViewClicked'");
    target.mContentSendTv = Utils.castView(view, R.id.content_send_tv, "field 'mContentSendTv'", TextView.class);
    viewContentSendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Uses the same id the fragment reports from getRecyclerId. The fragment uses this field in
    // onViewCreated to add the row divider.
    target.mIdRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mIdRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentSendEdittext = null;
    target.mContentSendTv = null;
    target.mIdRecyclerView = null;

    viewContentSendTv.setOnClickListener(null);
    viewContentSendTv = null;
  }
}
