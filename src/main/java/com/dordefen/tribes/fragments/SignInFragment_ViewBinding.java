/*
 * Wires SignInFragment to its layout. The constructor looks up each required view by id, stores it
 * in the fragment's fields and attaches a debounced click to the sign-in button; unbind() reverses
 * all of it. The fragment keeps this object as its Unbinder and must call unbind() once, when its
 * view is destroyed.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

/**
 * Binds the day count, the seven day images and the sign-in button; the button goes to
 * onViewClicked().
 */
public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Kept only so unbind() can detach the click listener from the same view.
   */
  private View viewSignInBtn;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout or has another type makes these lookups throw, with
    // the field named in the message.
    target.mSignInDaysTv = Utils.findRequiredViewAsType(source, R.id.sign_in_days_tv, "field 'mSignInDaysTv'", TextView.class);
    target.mSignInDay1 = Utils.findRequiredViewAsType(source, R.id.sign_in_day1, "field 'mSignInDay1'", ImageView.class);
    target.mSignInDay2 = Utils.findRequiredViewAsType(source, R.id.sign_in_day2, "field 'mSignInDay2'", ImageView.class);
    target.mSignInDay3 = Utils.findRequiredViewAsType(source, R.id.sign_in_day3, "field 'mSignInDay3'", ImageView.class);
    target.mSignInDay4 = Utils.findRequiredViewAsType(source, R.id.sign_in_day4, "field 'mSignInDay4'", ImageView.class);
    target.mSignInDay5 = Utils.findRequiredViewAsType(source, R.id.sign_in_day5, "field 'mSignInDay5'", ImageView.class);
    target.mSignInDay6 = Utils.findRequiredViewAsType(source, R.id.sign_in_day6, "field 'mSignInDay6'", ImageView.class);
    target.mSignInDay7 = Utils.findRequiredViewAsType(source, R.id.sign_in_day7, "field 'mSignInDay7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'onViewClicked'");
    target.mSignInBtn = Utils.castView(view, R.id.sign_in_btn, "field 'mSignInBtn'", TextView.class);
    viewSignInBtn = view;
    // The debouncing listener drops a tap that follows too closely on the previous one, so a quick
    // double tap sends one sign-in request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second call fails loudly, so callers must drop their reference after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignInDaysTv = null;
    target.mSignInDay1 = null;
    target.mSignInDay2 = null;
    target.mSignInDay3 = null;
    target.mSignInDay4 = null;
    target.mSignInDay5 = null;
    target.mSignInDay6 = null;
    target.mSignInDay7 = null;
    target.mSignInBtn = null;

    // Detaching the listener stops the button from holding the fragment after the views are
    // released.
    viewSignInBtn.setOnClickListener(null);
    viewSignInBtn = null;
  }
}
