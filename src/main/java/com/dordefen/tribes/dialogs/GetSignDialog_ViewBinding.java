/*
 * Binds GetSignDialog's reward text and close icon to their layout views and routes close-icon
 * clicks to onViewClicked; unbind undoes both and may run only once.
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

public class GetSignDialog_ViewBinding implements Unbinder {
  private GetSignDialog target;

  private View viewGetsignClose;

  @UiThread
  public GetSignDialog_ViewBinding(GetSignDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetSignDialog_ViewBinding(final GetSignDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView.
    target.mGetsignMoney = Utils.findRequiredViewAsType(source, R.id.getsign_money, "field 'mGetsignMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getsign_close, "field 'mGetsignClose' and method 'onViewClicked'");
    target.mGetsignClose = Utils.castView(view, R.id.getsign_close, "field 'mGetsignClose'", ImageView.class);
    // Kept so unbind can detach the listener.
    viewGetsignClose = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // reset on the main thread.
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
    GetSignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mGetsignMoney = null;
    target.mGetsignClose = null;

    viewGetsignClose.setOnClickListener(null);
    viewGetsignClose = null;
  }
}
