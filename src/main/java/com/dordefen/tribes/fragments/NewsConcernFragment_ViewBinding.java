/*
 * Binds NewsConcernFragment's mIdAbsoluteLayout by finding id_absolute_layout in the source view
 * as a BaseAbsoluteLayout. unbind nulls that field and the held target. A second unbind finds the
 * target null and throws IllegalStateException.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.tribes.R;

public class NewsConcernFragment_ViewBinding implements Unbinder {
  private NewsConcernFragment target;

  @UiThread
  public NewsConcernFragment_ViewBinding(NewsConcernFragment target, View source) {
    this.target = target;

    target.mIdAbsoluteLayout = Utils.findRequiredViewAsType(source, R.id.id_absolute_layout, "field 'mIdAbsoluteLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsConcernFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdAbsoluteLayout = null;
  }
}
