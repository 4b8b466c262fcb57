/*
 * Connects the four view fields of MessageAdapter.ViewHolderRight, the time, avatar, text body and
 * image body, to views in an inflated right-side message row. Lookups happen once in the
 * constructor. unbind nulls the fields and works only once, since it also clears the stored holder
 * and a later call throws.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class MessageAdapter$ViewHolderRight_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolderRight target;

  @UiThread
  public MessageAdapter$ViewHolderRight_ViewBinding(MessageAdapter.ViewHolderRight target,
      View source) {
    this.target = target;

    target.mItemMessagerightTime = Utils.findRequiredViewAsType(source, R.id.item_messageright_time, "field 'mItemMessagerightTime'", TextView.class);
    // A missing id, or a view that is not a RoundedImageView, makes this lookup throw with the
    // quoted field name.
    target.mItemMessagerightPic = Utils.findRequiredViewAsType(source, R.id.item_messageright_pic, "field 'mItemMessagerightPic'", RoundedImageView.class);
    target.mItemMessagerightTextTv = Utils.findRequiredViewAsType(source, R.id.item_messageright_text_tv, "field 'mItemMessagerightTextTv'", TextView.class);
    target.mItemMessagerightTextImg = Utils.findRequiredViewAsType(source, R.id.item_messageright_text_img, "field 'mItemMessagerightTextImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolderRight target = this.target;
    // Because target is nulled before the fields, a second unbind cannot succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemMessagerightTime = null;
    target.mItemMessagerightPic = null;
    target.mItemMessagerightTextTv = null;
    target.mItemMessagerightTextImg = null;
  }
}
