/*
 * Binds MyAttentionFragment's recycler view from the inflated view by ID; unbind nulls that field
 * once and throws if called again.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MyAttentionFragment_ViewBinding implements Unbinder {
  private MyAttentionFragment target;

  @UiThread
  public MyAttentionFragment_ViewBinding(MyAttentionFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or is not a RecyclerView.
    target.mIdRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mIdRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the check above.
    this.target = null;

    target.mIdRecyclerView = null;
  }
}
