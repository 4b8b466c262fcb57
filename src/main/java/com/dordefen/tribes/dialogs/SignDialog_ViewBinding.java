/*
 * Binds SignDialog's day-count text, seven day icons and sign-in button to their layout views. It
 * attaches debouncing click listeners to the sign-in button and the close view; both call
 * onViewClicked with the clicked view so the dialog can switch on its id. The close view is found
 * but stored in no field of the dialog. unbind nulls the nine fields, detaches both listeners and
 * throws on a second call.
 */
package com.dordefen.tribes.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View viewBtnSignIn;

  private View viewRedenvelopesClose;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    // The window's decor view is the search root, so the dialog's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is absent or the view has the wrong type.
    target.mDialogSignDays = Utils.findRequiredViewAsType(source, R.id.dialog_sign_days, "field 'mDialogSignDays'", TextView.class);
    target.mBtnSignDay1 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day1, "field 'mBtnSignDay1'", ImageView.class);
    target.mBtnSignDay2 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day2, "field 'mBtnSignDay2'", ImageView.class);
    target.mBtnSignDay3 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day3, "field 'mBtnSignDay3'", ImageView.class);
    target.mBtnSignDay4 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day4, "field 'mBtnSignDay4'", ImageView.class);
    target.mBtnSignDay5 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day5, "field 'mBtnSignDay5'", ImageView.class);
    target.mBtnSignDay6 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day6, "field 'mBtnSignDay6'", ImageView.class);
    target.mBtnSignDay7 = Utils.findRequiredViewAsType(source, R.id.btn_sign_day7, "field 'mBtnSignDay7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'mBtnSignIn' and method 'onViewClicked'");
    target.mBtnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'mBtnSignIn'", TextView.class);
    viewBtnSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared handler tell this button from the close view.
        target.onViewClicked(v);
      }
    });
    // Reuses the local view variable; only the listener is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.redenvelopes_close, "method 'onViewClicked'");
    viewRedenvelopesClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.mDialogSignDays = null;
    target.mBtnSignDay1 = null;
    target.mBtnSignDay2 = null;
    target.mBtnSignDay3 = null;
    target.mBtnSignDay4 = null;
    target.mBtnSignDay5 = null;
    target.mBtnSignDay6 = null;
    target.mBtnSignDay7 = null;
    target.mBtnSignIn = null;

    viewBtnSignIn.setOnClickListener(null);
    viewBtnSignIn = null;
    // Both listeners are removed so neither view keeps calling into the dialog.
    viewRedenvelopesClose.setOnClickListener(null);
    viewRedenvelopesClose = null;
  }
}
