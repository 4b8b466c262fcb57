/*
 * Connects MyThemeContentFragment to its inflated layout: each view found by id is stored in the
 * matching fragment field, and the four clickable views pass their clicks to onViewClicked. The
 * constructor runs on the UI thread once the layout exists. unbind undoes it by clearing the
 * fields and removing the listeners, and it may be called only once.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.tribes.R;

public class MyThemeContentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been released.
   */
  private MyThemeContentFragment target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners after the
   * fragment fields are cleared.
   */
  private View gobackImgView;

  private View messageTvView;

  private View fansLinView;

  private View concernTvView;

  @UiThread
  public MyThemeContentFragment_ViewBinding(final MyThemeContentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is missing
    // from the layout. A renamed or removed view therefore fails at bind time instead of showing
    // up later as a null field.
    view = Utils.findRequiredView(source, R.id.my_themecontent_goback_img, "field 'mMyThemecontentGobackImg' and method 'onViewClicked'");
    target.mMyThemecontentGobackImg = Utils.castView(view, R.id.my_themecontent_goback_img, "field 'mMyThemecontentGobackImg'", ImageView.class);
    gobackImgView = view;
    // The debouncing listener drops a second click that lands before the first has been handled,
    // so a double tap does not, for example, send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_themecontent_message_tv, "field 'mMyThemecontentMessageTv' and method 'onViewClicked'");
    target.mMyThemecontentMessageTv = Utils.castView(view, R.id.my_themecontent_message_tv, "field 'mMyThemecontentMessageTv'", TextView.class);
    messageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only looked up and cast to the field's type.
    target.mMyThemecontentPicImg = Utils.findRequiredViewAsType(source, R.id.my_themecontent_pic_img, "field 'mMyThemecontentPicImg'", RoundedImageView.class);
    target.mMyThemecontentNameTv = Utils.findRequiredViewAsType(source, R.id.my_themecontent_name_tv, "field 'mMyThemecontentNameTv'", TextView.class);
    target.mMyThemecontentFansTv = Utils.findRequiredViewAsType(source, R.id.my_themecontent_fans_tv, "field 'mMyThemecontentFansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_themecontent_fans_lin, "field 'mMyThemecontentFansLin' and method 'onViewClicked'");
    target.mMyThemecontentFansLin = Utils.castView(view, R.id.my_themecontent_fans_lin, "field 'mMyThemecontentFansLin'", LinearLayout.class);
    fansLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_themecontent_concern_tv, "field 'mMyThemecontentConcernTv' and method 'onViewClicked'");
    target.mMyThemecontentConcernTv = Utils.castView(view, R.id.my_themecontent_concern_tv, "field 'mMyThemecontentConcernTv'", TextView.class);
    concernTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMyThemecontentSignTv = Utils.findRequiredViewAsType(source, R.id.my_themecontent_sign_tv, "field 'mMyThemecontentSignTv'", TextView.class);
    target.mMythemecontentTabLayout = Utils.findRequiredViewAsType(source, R.id.mythemecontent_tab_layout, "field 'mMythemecontentTabLayout'", SlidingTabLayout.class);
    target.mMythemecontentViewPager = Utils.findRequiredViewAsType(source, R.id.mythemecontent_view_pager, "field 'mMythemecontentViewPager'", ViewPager.class);
    target.mMyThemecontentImg = Utils.findRequiredViewAsType(source, R.id.my_themecontent_img, "field 'mMyThemecontentImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThemeContentFragment target = this.target;
    // A second call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyThemecontentGobackImg = null;
    target.mMyThemecontentMessageTv = null;
    target.mMyThemecontentPicImg = null;
    target.mMyThemecontentNameTv = null;
    target.mMyThemecontentFansTv = null;
    target.mMyThemecontentFansLin = null;
    target.mMyThemecontentConcernTv = null;
    target.mMyThemecontentSignTv = null;
    target.mMythemecontentTabLayout = null;
    target.mMythemecontentViewPager = null;
    target.mMyThemecontentImg = null;

    // Clearing each listener stops the view from keeping a reference to the fragment through it.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    messageTvView.setOnClickListener(null);
    messageTvView = null;
    fansLinView.setOnClickListener(null);
    fansLinView = null;
    concernTvView.setOnClickListener(null);
    concernTvView = null;
  }
}
