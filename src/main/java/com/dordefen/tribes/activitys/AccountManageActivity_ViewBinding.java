/*
 * Wires AccountManageActivity's views and click handler. The constructor finds each required view
 * under the root, stores it in the activity's fields, and gives five clickable views a debouncing
 * listener that forwards to the activity's onClick. References to those clickable views are kept
 * only so unbind can detach the listeners; unbind also nulls every view field of the activity and
 * may run just once.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
  private AccountManageActivity target;

  /**
   * Held only so unbind can remove the listener from each clickable view.
   */
  private View viewQqBindingLayout;

  private View viewSinaBindingLayout;

  private View viewWxBindingLayout;

  private View viewBindingLayout;

  private View viewResetPwd;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    // Uses the window's decor view as the root, so it only finds views after setContentView; the
    // activity binds right after calling it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, and the quoted text names the field
    // in the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvBindingPhone = Utils.findRequiredViewAsType(source, R.id.id_bindinged_phone, "field 'tvBindingPhone'", TextView.class);
    // The reset-password view is both a field and a click target, so it is looked up once, cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.id_reset_pwd, "field 'tvResetPwd' and method 'onClick'");
    target.tvResetPwd = Utils.castView(view, R.id.id_reset_pwd, "field 'tvResetPwd'", TextView.class);
    viewResetPwd = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWxState = Utils.findRequiredViewAsType(source, R.id.id_wx_binding_state, "field 'tvWxState'", TextView.class);
    target.tvSinaState = Utils.findRequiredViewAsType(source, R.id.id_sina_binding_state, "field 'tvSinaState'", TextView.class);
    target.tvQqState = Utils.findRequiredViewAsType(source, R.id.id_qq_binding_state, "field 'tvQqState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_qq_binding_layout, "method 'onClick'");
    viewQqBindingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sina_binding_layout, "method 'onClick'");
    viewSinaBindingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_wx_binding_layout, "method 'onClick'");
    viewWxBindingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_binding_layout, "method 'onClick'");
    viewBindingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageActivity target = this.target;
    // A second call throws because target was already cleared. Clearing target first makes any
    // later call fail the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvBindingPhone = null;
    target.tvResetPwd = null;
    target.tvWxState = null;
    target.tvSinaState = null;
    target.tvQqState = null;

    // Removing the listeners stops these views from calling into an activity whose fields are now
    // null.
    viewResetPwd.setOnClickListener(null);
    viewResetPwd = null;
    viewQqBindingLayout.setOnClickListener(null);
    viewQqBindingLayout = null;
    viewSinaBindingLayout.setOnClickListener(null);
    viewSinaBindingLayout = null;
    viewWxBindingLayout.setOnClickListener(null);
    viewWxBindingLayout = null;
    viewBindingLayout.setOnClickListener(null);
    viewBindingLayout = null;
  }
}
