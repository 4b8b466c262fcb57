package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

/**
 * Binds the views and click handlers of RegisterFragment. It keeps the clicked views so unbind
 * can detach their listeners.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View verifyView;

  private View nextView;

  private View submitView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'etPhone'", EditText.class);
    // The verify button is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.get_verify_num, "field 'btnVerify' and method 'onClick'");
    target.btnVerify = Utils.castView(view, R.id.get_verify_num, "field 'btnVerify'", Button.class);
    verifyView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'etVerifyCode'", EditText.class);
    target.mPwdView = Utils.findRequiredViewAsType(source, R.id.id_password_text, "field 'mPwdView'", EditText.class);
    target.mConfirmPwdView = Utils.findRequiredViewAsType(source, R.id.id_confirm_password_text, "field 'mConfirmPwdView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitcher = null;
    target.etPhone = null;
    target.btnVerify = null;
    target.etVerifyCode = null;
    target.mPwdView = null;
    target.mConfirmPwdView = null;

    // Listeners are cleared so the views no longer hold references back to the fragment.
    verifyView.setOnClickListener(null);
    verifyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
