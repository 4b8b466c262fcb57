/*
 * Wires WithdrawalsFragment to its layout, covering both the header fields it inherits and its own
 * balance, name and button fields. The constructor looks each view up by id and attaches debounced
 * clicks to the back area and the withdraw button. Both clicks pass the tapped view, so the
 * fragment can tell them apart by id. unbind() clears every field and listener, and may run only
 * once.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

/**
 * Binds the header, the balance, the name field and the withdraw button. Back and withdraw both
 * go to onViewClicked(View).
 */
public class WithdrawalsFragment_ViewBinding implements Unbinder {
  private WithdrawalsFragment target;

  /**
   * The two clickable views are kept so unbind() can detach their listeners.
   */
  private View viewHeadGobackLin;

  private View viewWithdrawalsBtn;

  @UiThread
  public WithdrawalsFragment_ViewBinding(final WithdrawalsFragment target, View source) {
    this.target = target;

    View view;
    // The header image is only stored here; the fragment changes its picture after binding.
    target.mHeadGobackImg = Utils.findRequiredViewAsType(source, R.id.head_goback_img, "field 'mHeadGobackImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_goback_Lin, "field 'mHeadGobackLin' and method 'onViewClicked'");
    // The back area must be a LinearLayout, or the cast fails with a message naming the field.
    target.mHeadGobackLin = Utils.castView(view, R.id.head_goback_Lin, "field 'mHeadGobackLin'", LinearLayout.class);
    viewHeadGobackLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked(View) switch on the id, which sends this tap to the
        // parent's back handling.
        target.onViewClicked(p0);
      }
    });
    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
    target.mHeadBgLin = Utils.findRequiredViewAsType(source, R.id.head_bg_lin, "field 'mHeadBgLin'", LinearLayout.class);
    target.mWithdrawalsMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdrawals_money_tv, "field 'mWithdrawalsMoneyTv'", TextView.class);
    target.mWithdrawalsNameEdit = Utils.findRequiredViewAsType(source, R.id.withdrawals_name_edit, "field 'mWithdrawalsNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.withdrawals_btn, "field 'mWithdrawalsBtn' and method 'onViewClicked'");
    target.mWithdrawalsBtn = Utils.castView(view, R.id.withdrawals_btn, "field 'mWithdrawalsBtn'", TextView.class);
    viewWithdrawalsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsFragment target = this.target;
    // Calling unbind() twice throws; the fragment nulls its unbinder after the first call to avoid
    // that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadGobackImg = null;
    target.mHeadGobackLin = null;
    target.mHeadTitleTv = null;
    target.mHeadBgLin = null;
    target.mWithdrawalsMoneyTv = null;
    target.mWithdrawalsNameEdit = null;
    target.mWithdrawalsBtn = null;

    // Removing the listeners drops the last references from the views back to the fragment.
    viewHeadGobackLin.setOnClickListener(null);
    viewHeadGobackLin = null;
    viewWithdrawalsBtn.setOnClickListener(null);
    viewWithdrawalsBtn = null;
  }
}
