/*
 * Binds the views of PublishDynamicsFragment and routes its header clicks, following ButterKnife's
 * binding pattern, and serves as the fragment's Unbinder. The constructor looks up each required
 * view in source and assigns it to the matching fragment field; a view that is missing or of the
 * wrong type fails the bind. The two header containers also get a debounced listener that calls
 * onViewClicked. unbind clears those fields and listeners and may be called only once.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class PublishDynamicsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private PublishDynamicsFragment fragment;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View headGobackView;
  private View headRightView;

  @UiThread
  public PublishDynamicsFragment_ViewBinding(final PublishDynamicsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mPubilshEditText = Utils.findRequiredViewAsType(source, R.id.pubilsh_edit_text, "field 'mPubilshEditText'", EditText.class);
    fragment.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    fragment.mheadGobackImg = Utils.findRequiredViewAsType(source, R.id.head_goback_img, "field 'mheadGobackImg'", ImageView.class);
    View view;
    // Uses findRequiredView and castView instead of findRequiredViewAsType because the raw view is
    // also needed for the listener.
    view = Utils.findRequiredView(source, R.id.head_goback_Lin, "field 'mheadGobackLin' and method 'onViewClicked'");
    fragment.mheadGobackLin = Utils.castView(view, R.id.head_goback_Lin, "field 'mheadGobackLin'", LinearLayout.class);
    headGobackView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
    fragment.mHeadRightImg = Utils.findRequiredViewAsType(source, R.id.head_right_img, "field 'mHeadRightImg'", ImageView.class);
    fragment.mHeadRightTv = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'mHeadRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right_lin, "field 'mHeadRightLin' and method 'onViewClicked'");
    fragment.mHeadRightLin = Utils.castView(view, R.id.head_right_lin, "field 'mHeadRightLin'", LinearLayout.class);
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicsFragment target = fragment;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mPubilshEditText = null;
    target.mRecycler = null;
    target.mheadGobackImg = null;
    target.mheadGobackLin = null;
    target.mHeadTitleTv = null;
    target.mHeadRightImg = null;
    target.mHeadRightTv = null;
    target.mHeadRightLin = null;

    // Removing the listeners stops the views from holding the fragment through these closures.
    headGobackView.setOnClickListener(null);
    headGobackView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
  }
}
