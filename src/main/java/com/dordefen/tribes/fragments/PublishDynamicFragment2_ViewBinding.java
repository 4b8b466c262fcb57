/*
 * Binds the views of the PublishDynamicFragment2 layout into the fragment's fields and wires its
 * one click handler, then undoes both on unbind. The constructor looks up each required view in
 * source by id, so the layout must contain all of them. The yes text view is also kept in a
 * private field so that unbind can remove its listener. unbind can succeed only once after
 * construction; it clears the target first, so a second call fails.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.ClearEditText;
import com.dordefen.tribes.R;

public class PublishDynamicFragment2_ViewBinding implements Unbinder {
  private PublishDynamicFragment2 target;

  /**
   * Held only so unbind can detach the click listener; the other views get no listener and need no
   * handle.
   */
  private View yesTvClickView;

  @UiThread
  public PublishDynamicFragment2_ViewBinding(final PublishDynamicFragment2 target, View source) {
    this.target = target;

    View view;
    target.mPubilshHeadTv = Utils.findRequiredViewAsType(source, R.id.pubilsh_head_tv, "field 'mPubilshHeadTv'", TextView.class);
    target.mPubilshTv = Utils.findRequiredViewAsType(source, R.id.pubilsh_tv, "field 'mPubilshTv'", TextView.class);
    target.mPubilshEditText = Utils.findRequiredViewAsType(source, R.id.pubilsh_edit_text, "field 'mPubilshEditText'", ClearEditText.class);
    target.mPubilshDialogImg = Utils.findRequiredViewAsType(source, R.id.pubilsh_dialog_img, "field 'mPubilshDialogImg'", ImageView.class);
    target.mPubilshTitleTv = Utils.findRequiredViewAsType(source, R.id.pubilsh_title_tv, "field 'mPubilshTitleTv'", TextView.class);
    target.mPubilshTitleImg = Utils.findRequiredViewAsType(source, R.id.pubilsh_title_img, "field 'mPubilshTitleImg'", ImageView.class);
    // Looked up as a plain View first so that one reference serves the field cast, the stored
    // handle and the listener; the description names both uses for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.pubilsh_yes_tv, "field 'mPubilshYesTv' and method 'onViewClicked'");
    target.mPubilshYesTv = Utils.castView(view, R.id.pubilsh_yes_tv, "field 'mPubilshYesTv'", TextView.class);
    yesTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mPubilshAutoTv = Utils.findRequiredViewAsType(source, R.id.pubilsh_auto_tv, "field 'mPubilshAutoTv'", TextView.class);
    target.mPubilshRel = Utils.findRequiredViewAsType(source, R.id.pubilsh_rel, "field 'mPubilshRel'", RelativeLayout.class);
    target.mPubilshLin = Utils.findRequiredViewAsType(source, R.id.pubilsh_lin, "field 'mPubilshLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicFragment2 target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPubilshHeadTv = null;
    target.mPubilshTv = null;
    target.mPubilshEditText = null;
    target.mPubilshDialogImg = null;
    target.mPubilshTitleTv = null;
    target.mPubilshTitleImg = null;
    target.mPubilshYesTv = null;
    target.mPubilshAutoTv = null;
    target.mPubilshRel = null;
    target.mPubilshLin = null;

    yesTvClickView.setOnClickListener(null);
    yesTvClickView = null;
  }
}
