/*
 * Fills MyFollowFansFragment's back icon, tab strip and pager from the inflated layout, and
 * forwards back-icon clicks to onViewClicked, which takes no view argument. A missing id makes
 * findRequiredView throw during construction. unbind clears the three fields and the click
 * listener, and throws if called a second time.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.tribes.R;

public class MyFollowFansFragment_ViewBinding implements Unbinder {
  private MyFollowFansFragment target;

  private View backImgView;

  @UiThread
  public MyFollowFansFragment_ViewBinding(final MyFollowFansFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.myfollowfans_back_img, "field 'mMyfollowfansBackImg' and method 'onViewClicked'");
    target.mMyfollowfansBackImg = Utils.castView(view, R.id.myfollowfans_back_img, "field 'mMyfollowfansBackImg'", ImageView.class);
    backImgView = view;
    // Debounced, so a tap arriving right after another is dropped rather than finishing the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mMyfollowfansTabLayout = Utils.findRequiredViewAsType(source, R.id.myfollowfans_tab_layout, "field 'mMyfollowfansTabLayout'", SlidingTabLayout.class);
    target.mMyfollowfansViewPager = Utils.findRequiredViewAsType(source, R.id.myfollowfans_view_pager, "field 'mMyfollowfansViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowFansFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyfollowfansBackImg = null;
    target.mMyfollowfansTabLayout = null;
    target.mMyfollowfansViewPager = null;

    // Removing the listener stops the back icon from holding a reference to the fragment.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
