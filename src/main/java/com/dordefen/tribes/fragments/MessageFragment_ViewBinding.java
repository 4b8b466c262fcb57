/*
 * Fills MessageFragment's view fields from an inflated layout and sends clicks on the picture icon
 * and the send label to its onViewClicked. The constructor throws through findRequiredView if an
 * id is missing from the layout. unbind undoes every field assignment and listener, and it may
 * only be called once.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View messageImgView;

  private View messageSendView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mContentLin = Utils.findRequiredViewAsType(source, R.id.content_lin, "field 'mContentLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_img, "field 'mMessageImg' and method 'onViewClicked'");
    target.mMessageImg = Utils.castView(view, R.id.message_img, "field 'mMessageImg'", ImageView.class);
    messageImgView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap is delivered only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMessageEdittext = Utils.findRequiredViewAsType(source, R.id.message_edittext, "field 'mMessageEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mMessageSend_tv' and method 'onViewClicked'");
    target.mMessageSend_tv = Utils.castView(view, R.id.message_send_tv, "field 'mMessageSend_tv'", TextView.class);
    messageSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLin = null;
    target.mMessageImg = null;
    target.mMessageEdittext = null;
    target.mMessageSend_tv = null;

    // Listeners are removed as well as the fields cleared, so the views no longer reference the
    // fragment.
    messageImgView.setOnClickListener(null);
    messageImgView = null;
    messageSendView.setOnClickListener(null);
    messageSendView = null;
  }
}
