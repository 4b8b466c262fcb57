/*
 * Ties a DynamicDetailsFragment to its view. The constructor fills the comment input, send button
 * and recycler fields by id and sends clicks on the send button to onViewClicked. unbind sets
 * those fields to null and removes the listener. Bindings can be cleared only once, and a null
 * target marks that they have been.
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

public class DynamicDetailsFragment_ViewBinding implements Unbinder {
  private DynamicDetailsFragment target;

  /**
   * Held so that unbind can remove the listener from the send button.
   */
  private View contentSendView;

  @UiThread
  public DynamicDetailsFragment_ViewBinding(final DynamicDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mContentSendEdittext = Utils.findRequiredViewAsType(source, R.id.content_send_edittext, "field 'mContentSendEdittext'", EditText.class);
    // The description names both the field and the method, so a missing content_send_tv is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.content_send_tv, "field 'mContentSendTv' and method 'onViewClicked'");
    target.mContentSendTv = Utils.castView(view, R.id.content_send_tv, "field 'mContentSendTv'", TextView.class);
    contentSendView = view;
    // Clicks go through a debouncing listener, so taps that arrive in quick succession are
    // filtered instead of each one posting a comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mIdRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mIdRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentSendEdittext = null;
    target.mContentSendTv = null;
    target.mIdRecyclerView = null;

    contentSendView.setOnClickListener(null);
    contentSendView = null;
  }
}
