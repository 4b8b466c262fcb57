/*
 * Finds each of MineFragment's six views by ID, stores it in the fragment's matching field, and
 * gives it a debounced listener that calls onViewClicked with the tapped view. Every view is also
 * kept in a field of its own. A later unbind can then null the fragment's fields and detach all
 * six listeners; a second unbind throws.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each of the six view fields holds the same object as one of the fragment's fields, kept here
   * so unbind can detach its listener after the fragment's field is nulled.
   */
  private View settingsView;

  private View picView;

  private View nameView;

  private View signView;

  private View attentionView;

  private View collectView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout has no view with this ID, so a missing
    // view surfaces at once rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.mine_settings_img, "field 'mineSettingsImg' and method 'onViewClicked'");
    target.mineSettingsImg = Utils.castView(view, R.id.mine_settings_img, "field 'mineSettingsImg'", ImageView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because one handler serves all six views and picks its
        // action by view ID.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_pic_img, "field 'minePicImg' and method 'onViewClicked'");
    target.minePicImg = Utils.castView(view, R.id.mine_pic_img, "field 'minePicImg'", RoundedImageView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name_tv, "field 'mineNameTv' and method 'onViewClicked'");
    target.mineNameTv = Utils.castView(view, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_sign_tv, "field 'mineSignTv' and method 'onViewClicked'");
    target.mineSignTv = Utils.castView(view, R.id.mine_sign_tv, "field 'mineSignTv'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_attention_tv, "field 'mineAttentionTv' and method 'onViewClicked'");
    target.mineAttentionTv = Utils.castView(view, R.id.mine_attention_tv, "field 'mineAttentionTv'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collect_tv, "field 'mineCollectTv' and method 'onViewClicked'");
    target.mineCollectTv = Utils.castView(view, R.id.mine_collect_tv, "field 'mineCollectTv'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call throw at the check above.
    this.target = null;

    target.mineSettingsImg = null;
    target.minePicImg = null;
    target.mineNameTv = null;
    target.mineSignTv = null;
    target.mineAttentionTv = null;
    target.mineCollectTv = null;

    // Detaching each listener removes the references from the views to the listeners, which hold
    // the fragment.
    settingsView.setOnClickListener(null);
    settingsView = null;
    picView.setOnClickListener(null);
    picView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    signView.setOnClickListener(null);
    signView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
