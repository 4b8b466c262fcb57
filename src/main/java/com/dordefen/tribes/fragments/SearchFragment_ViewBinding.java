/*
 * Binds SearchFragment's annotated views. The constructor looks up each id in source, casts the
 * view and stores it in the matching fragment field, and it routes clicks on search_deselect and
 * search_all to onViewClicked through debouncing listeners. unbind nulls the six fields and
 * detaches both listeners. After that target is null, so a second call throws.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment
   * fields are nulled.
   */
  private View viewSearchDeselect;

  private View viewSearchAll;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing or has the wrong
    // type.
    target.mSearchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_deselect, "field 'mSearchDeselect' and method 'onViewClicked'");
    target.mSearchDeselect = Utils.castView(view, R.id.search_deselect, "field 'mSearchDeselect'", TextView.class);
    viewSearchDeselect = view;
    // The debouncing listener ignores quick repeat taps, so one tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchRecently = Utils.findRequiredViewAsType(source, R.id.search_recently, "field 'mSearchRecently'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_all, "field 'mSearchAll' and method 'onViewClicked'");
    target.mSearchAll = Utils.castView(view, R.id.search_all, "field 'mSearchAll'", TextView.class);
    viewSearchAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'mSearchLin'", LinearLayout.class);
    target.mSearchLv = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'mSearchLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind is refused because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdittext = null;
    target.mSearchDeselect = null;
    target.mSearchRecently = null;
    target.mSearchAll = null;
    target.mSearchLin = null;
    target.mSearchLv = null;

    viewSearchDeselect.setOnClickListener(null);
    viewSearchDeselect = null;
    viewSearchAll.setOnClickListener(null);
    viewSearchAll = null;
  }
}
