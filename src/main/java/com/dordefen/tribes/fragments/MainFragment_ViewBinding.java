/*
 * Binds MainFragment's tab layout, view pager and search icon from the inflated view, and routes
 * debounced taps on the search icon to the fragment's onViewClicked. The constructor fills the
 * fragment's fields and keeps the icon's view; a single later unbind call nulls those fields and
 * removes the listener.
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

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View homeSearchView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_home_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    // The view is looked up once and then cast, so the same raw view can be stored for unbind and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.id_home_search, "field 'mIdHomeSearch' and method 'onViewClicked'");
    target.mIdHomeSearch = Utils.castView(view, R.id.id_home_search, "field 'mIdHomeSearch'", ImageView.class);
    homeSearchView = view;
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
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call fail at the check above,
    // instead of nulling fields a second time.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIdHomeSearch = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
  }
}
