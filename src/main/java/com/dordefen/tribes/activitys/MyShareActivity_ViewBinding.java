/*
 * Wires MyShareActivity's layout to its fields and its click handler in Butterknife style. The
 * constructor finds each view by id and casts it into the matching field on the activity. For the
 * nine tappable views it also installs a listener that calls onViewClicked and keeps its own
 * reference to the view. unbind() later drops references in both directions: the activity's fields
 * and the views' listeners. It must run at most once, after the constructor.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MyShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private MyShareActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still reach each clickable view after
   * those fields have been set to null.
   */
  private View weixinView;
  private View pengyouquanView;
  private View qqView;
  private View kongjianView;
  private View weiboView;
  private View heimingdanView;
  private View jubaoView;
  private View cancleView;
  private View othersView;

  @UiThread
  public MyShareActivity_ViewBinding(MyShareActivity target) {
    // Binding from an activity uses its window's decor view as the root, so every id is looked up
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, so a layout change shows up at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.share_weixin_tv, "field 'mShareWeixinTv' and method 'onViewClicked'");
    // The cast also throws, with the same description, if the view under this id is not a
    // TextView.
    target.mShareWeixinTv = Utils.castView(view, R.id.share_weixin_tv, "field 'mShareWeixinTv'", TextView.class);
    weixinView = view;
    // The debouncing listener drops further clicks that arrive before the first one is handled,
    // which keeps a double tap from starting two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_pengyouquan_tv, "field 'mSharePengyouquanTv' and method 'onViewClicked'");
    target.mSharePengyouquanTv = Utils.castView(view, R.id.share_pengyouquan_tv, "field 'mSharePengyouquanTv'", TextView.class);
    pengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'mShareQqTv' and method 'onViewClicked'");
    target.mShareQqTv = Utils.castView(view, R.id.share_qq_tv, "field 'mShareQqTv'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_kongjian_tv, "field 'mShareKongjianTv' and method 'onViewClicked'");
    target.mShareKongjianTv = Utils.castView(view, R.id.share_kongjian_tv, "field 'mShareKongjianTv'", TextView.class);
    kongjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_tv, "field 'mShareWeiboTv' and method 'onViewClicked'");
    target.mShareWeiboTv = Utils.castView(view, R.id.share_weibo_tv, "field 'mShareWeiboTv'", TextView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_heimingdan_tv, "field 'mShareHeimingdanTv' and method 'onViewClicked'");
    target.mShareHeimingdanTv = Utils.castView(view, R.id.share_heimingdan_tv, "field 'mShareHeimingdanTv'", TextView.class);
    heimingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_jubao_tv, "field 'mShareJubaoTv' and method 'onViewClicked'");
    target.mShareJubaoTv = Utils.castView(view, R.id.share_jubao_tv, "field 'mShareJubaoTv'", TextView.class);
    jubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancle_tv, "field 'mShareCancleTv' and method 'onViewClicked'");
    target.mShareCancleTv = Utils.castView(view, R.id.share_cancle_tv, "field 'mShareCancleTv'", TextView.class);
    cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The outside area is a RelativeLayout, not a TextView, so its cast checks for that type
    // instead.
    view = Utils.findRequiredView(source, R.id.share_rel_others, "field 'mShareRelOthers' and method 'onViewClicked'");
    target.mShareRelOthers = Utils.castView(view, R.id.share_rel_others, "field 'mShareRelOthers'", RelativeLayout.class);
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // share_lin is bound only as a field and gets no click listener, so unbind has no listener to
    // clear for it.
    target.mShareLin = Utils.findRequiredViewAsType(source, R.id.share_lin, "field 'mShareLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareActivity target = this.target;
    // Calling unbind a second time throws here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding on to views of a layout it no
    // longer uses.
    target.mShareWeixinTv = null;
    target.mSharePengyouquanTv = null;
    target.mShareQqTv = null;
    target.mShareKongjianTv = null;
    target.mShareWeiboTv = null;
    target.mShareHeimingdanTv = null;
    target.mShareJubaoTv = null;
    target.mShareCancleTv = null;
    target.mShareRelOthers = null;
    target.mShareLin = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise a view could keep the activity reachable.
    weixinView.setOnClickListener(null);
    weixinView = null;
    pengyouquanView.setOnClickListener(null);
    pengyouquanView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    kongjianView.setOnClickListener(null);
    kongjianView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    heimingdanView.setOnClickListener(null);
    heimingdanView = null;
    jubaoView.setOnClickListener(null);
    jubaoView = null;
    cancleView.setOnClickListener(null);
    cancleView = null;
    othersView.setOnClickListener(null);
    othersView = null;
  }
}
