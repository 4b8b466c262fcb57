/*
 * Connects a DiscoveryFragment to its inflated view. The constructor looks up the recycler view
 * and the "more" text view by id and stores them in the fragment's fields. It also sends clicks on
 * the text view to the fragment's onViewClicked, and unbind undoes all of this.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View discoveryMoreView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id breaks at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.discovery_more, "field 'mDiscoveryMore' and method 'onViewClicked'");
    target.mDiscoveryMore = Utils.castView(view, R.id.discovery_more, "field 'mDiscoveryMore'", TextView.class);
    discoveryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDiscoveryMore = null;

    discoveryMoreView.setOnClickListener(null);
    discoveryMoreView = null;
  }
}
