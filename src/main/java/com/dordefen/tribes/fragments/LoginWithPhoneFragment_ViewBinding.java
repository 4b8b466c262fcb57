/*
 * Wires LoginWithPhoneFragment to its views. The constructor assigns the two EditText fields from
 * required views in the given root, and routes clicks on the login button and the forget-password
 * link to the fragment's onClick. The two clickable views are kept so that unbind can remove their
 * listeners while it clears the fields.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class LoginWithPhoneFragment_ViewBinding implements Unbinder {
  private LoginWithPhoneFragment target;

  private View loginButtView;

  private View forgetPasswordView;

  @UiThread
  public LoginWithPhoneFragment_ViewBinding(final LoginWithPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phoneNum'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_login_butt, "method 'onClick'");
    loginButtView = view;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after the previous
    // one before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPhoneFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.password = null;

    loginButtView.setOnClickListener(null);
    loginButtView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
