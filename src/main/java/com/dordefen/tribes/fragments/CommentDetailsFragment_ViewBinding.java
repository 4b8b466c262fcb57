/*
 * Binds CommentDetailsFragment's views. The constructor finds the input field and send button in
 * the root view, assigns them to the fragment's fields and routes button clicks to onViewClicked.
 * unbind undoes all of it. The fragment creates this through ButterKnife.bind in onCreateView and
 * releases it in onDestroyView.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class CommentDetailsFragment_ViewBinding implements Unbinder {
  private CommentDetailsFragment target;

  private View viewContentSendTv;

  @UiThread
  public CommentDetailsFragment_ViewBinding(final CommentDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // a layout mismatch fails at bind time.
    target.mContentSendEdittext = Utils.findRequiredViewAsType(source, R.id.content_send_edittext, "field 'mContentSendEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.content_send_tv, "field 'mContentSendTv' and method 'onViewClicked'");
    target.mContentSendTv = Utils.castView(view, R.id.content_send_tv, "field 'mContentSendTv'", TextView.class);
    viewContentSendTv = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentSendEdittext = null;
    target.mContentSendTv = null;

    viewContentSendTv.setOnClickListener(null);
    viewContentSendTv = null;
  }
}
