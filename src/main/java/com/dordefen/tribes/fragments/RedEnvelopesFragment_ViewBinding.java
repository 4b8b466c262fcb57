/*
 * Binds the thirteen view fields of RedEnvelopesFragment from its inflated layout and attaches
 * click listeners to six of those views. Each clickable view is also stored in its own private
 * field so that unbind can later detach exactly those listeners. All six listeners forward the
 * clicked view, so the fragment tells taps apart by id. unbind nulls the target first, then every
 * view field, then removes the listeners; a second call throws.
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

public class RedEnvelopesFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private RedEnvelopesFragment target;

  /**
   * One handle per clickable view; views that are only read into target fields carry no listener
   * and get no handle.
   */
  private View withdrawalsImgClickView;

  private View mineLatiaoClickView;

  private View mineThemeClickView;

  private View headGobackClickView;

  private View headRightClickView;

  private View headBgClickView;

  @UiThread
  public RedEnvelopesFragment_ViewBinding(final RedEnvelopesFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found untyped, cast into its field, stored as
    // a handle, then given a listener.
    View view;
    target.mMyRedenvelopesMoney = Utils.findRequiredViewAsType(source, R.id.my_redenvelopes_money, "field 'mMyRedenvelopesMoney'", TextView.class);
    target.mMyRedenvelopesName = Utils.findRequiredViewAsType(source, R.id.my_redenvelopes_name, "field 'mMyRedenvelopesName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_redenvelopes_withdrawals_img, "field 'mMyRedenvelopesWithdrawalsImg' and method 'onViewClicked'");
    target.mMyRedenvelopesWithdrawalsImg = Utils.castView(view, R.id.my_redenvelopes_withdrawals_img, "field 'mMyRedenvelopesWithdrawalsImg'", ImageView.class);
    withdrawalsImgClickView = view;
    // The debouncing base class filters repeat clicks before doClick runs, and doClick passes the
    // view on so the fragment's switch can match its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMyRedenvelopesWithdrawalsTv = Utils.findRequiredViewAsType(source, R.id.my_redenvelopes_withdrawals_tv, "field 'mMyRedenvelopesWithdrawalsTv'", TextView.class);
    target.mMyRedenvelopesLatiao = Utils.findRequiredViewAsType(source, R.id.my_redenvelopes_latiao, "field 'mMyRedenvelopesLatiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_latiao_lin, "field 'mMineLatiaoLin' and method 'onViewClicked'");
    target.mMineLatiaoLin = Utils.castView(view, R.id.mine_latiao_lin, "field 'mMineLatiaoLin'", LinearLayout.class);
    mineLatiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_theme_tv, "field 'mMineThemeTv' and method 'onViewClicked'");
    target.mMineThemeTv = Utils.castView(view, R.id.mine_theme_tv, "field 'mMineThemeTv'", TextView.class);
    mineThemeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the goback row gets a listener; the goback image itself does not.
    target.mHeadGobackImg = Utils.findRequiredViewAsType(source, R.id.head_goback_img, "field 'mHeadGobackImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_goback_Lin, "field 'mHeadGobackLin' and method 'onViewClicked'");
    target.mHeadGobackLin = Utils.castView(view, R.id.head_goback_Lin, "field 'mHeadGobackLin'", LinearLayout.class);
    headGobackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHeadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mHeadTitleTv'", TextView.class);
    target.mHeadRightTv = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'mHeadRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right_lin, "field 'mHeadRightLin' and method 'onViewClicked'");
    target.mHeadRightLin = Utils.castView(view, R.id.head_right_lin, "field 'mHeadRightLin'", LinearLayout.class);
    headRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // head_bg_lin gets a listener like the others even though the fragment's switch has no case
    // for it, so its taps do nothing.
    view = Utils.findRequiredView(source, R.id.head_bg_lin, "field 'mHeadBgLin' and method 'onViewClicked'");
    target.mHeadBgLin = Utils.castView(view, R.id.head_bg_lin, "field 'mHeadBgLin'", LinearLayout.class);
    headBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopesFragment target = this.target;
    // Guards against a second unbind: target is null only after an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so the views can no longer
    // be reached through it after unbind.
    target.mMyRedenvelopesMoney = null;
    target.mMyRedenvelopesName = null;
    target.mMyRedenvelopesWithdrawalsImg = null;
    target.mMyRedenvelopesWithdrawalsTv = null;
    target.mMyRedenvelopesLatiao = null;
    target.mMineLatiaoLin = null;
    target.mMineThemeTv = null;
    target.mHeadGobackImg = null;
    target.mHeadGobackLin = null;
    target.mHeadTitleTv = null;
    target.mHeadRightTv = null;
    target.mHeadRightLin = null;
    target.mHeadBgLin = null;

    // Each listener is removed before its handle is nulled. The anonymous listeners hold the
    // target, so leaving them attached would keep the fragment reachable from the views.
    withdrawalsImgClickView.setOnClickListener(null);
    withdrawalsImgClickView = null;
    mineLatiaoClickView.setOnClickListener(null);
    mineLatiaoClickView = null;
    mineThemeClickView.setOnClickListener(null);
    mineThemeClickView = null;
    headGobackClickView.setOnClickListener(null);
    headGobackClickView = null;
    headRightClickView.setOnClickListener(null);
    headRightClickView = null;
    headBgClickView.setOnClickListener(null);
    headBgClickView = null;
  }
}
