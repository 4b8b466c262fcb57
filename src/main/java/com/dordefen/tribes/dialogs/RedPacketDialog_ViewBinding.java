/*
 * Binds RedPacketDialog's amount text, unit text, packet image and button to their layout views.
 * Only the button gets a click listener, which calls onViewClicked; unbind clears all four fields
 * and that listener, and may run only once.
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

public class RedPacketDialog_ViewBinding implements Unbinder {
  private RedPacketDialog target;

  private View viewRedenvelopesBtn;

  @UiThread
  public RedPacketDialog_ViewBinding(RedPacketDialog target) {
    // Looks up views under the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has the wrong type, so the layout must
    // hold all four.
    target.mRedenvelopes = Utils.findRequiredViewAsType(source, R.id.redenvelopes, "field 'mRedenvelopes'", ImageView.class);
    target.mMredpacketMoney = Utils.findRequiredViewAsType(source, R.id.mredpacket_money, "field 'mMredpacketMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redenvelopes_btn, "field 'mRedenvelopesBtn' and method 'onViewClicked'");
    target.mRedenvelopesBtn = Utils.castView(view, R.id.redenvelopes_btn, "field 'mRedenvelopesBtn'", ImageView.class);
    // Remembered so unbind can remove the click listener.
    viewRedenvelopesBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mMredpacketYuan = Utils.findRequiredViewAsType(source, R.id.mredpacket_yuan, "field 'mMredpacketYuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind throw instead of repeating
    // work.
    this.target = null;

    target.mRedenvelopes = null;
    target.mMredpacketMoney = null;
    target.mRedenvelopesBtn = null;
    target.mMredpacketYuan = null;

    viewRedenvelopesBtn.setOnClickListener(null);
    viewRedenvelopesBtn = null;
  }
}
