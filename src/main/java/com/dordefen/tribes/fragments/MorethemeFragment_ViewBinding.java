/*
 * Binds MorethemeFragment's tab layout and view pager from the inflated view by ID; unbind nulls
 * both fields once, and calling it again throws.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.tribes.R;

public class MorethemeFragment_ViewBinding implements Unbinder {
  private MorethemeFragment target;

  @UiThread
  public MorethemeFragment_ViewBinding(MorethemeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the ID is missing or the view has a different
    // type.
    target.mThemeTabLayout = Utils.findRequiredViewAsType(source, R.id.theme_tab_layout, "field 'mThemeTabLayout'", SlidingTabLayout.class);
    target.mThemeViewpager = Utils.findRequiredViewAsType(source, R.id.theme_viewpager, "field 'mThemeViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorethemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mThemeTabLayout = null;
    target.mThemeViewpager = null;
  }
}
