/*
 * Connects the time text, avatar, text body and image body fields of MessageAdapter.ViewHolderLeft
 * to views in an inflated left-side message row. The constructor looks up all four views once.
 * unbind nulls them and can succeed only once, because it also drops the stored holder.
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

public class MessageAdapter$ViewHolderLeft_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolderLeft target;

  @UiThread
  public MessageAdapter$ViewHolderLeft_ViewBinding(MessageAdapter.ViewHolderLeft target,
      View source) {
    this.target = target;

    target.mItemMessageleftTime = Utils.findRequiredViewAsType(source, R.id.item_messageleft_time, "field 'mItemMessageleftTime'", TextView.class);
    // The avatar id must resolve to a RoundedImageView. Otherwise findRequiredViewAsType throws,
    // naming the field.
    target.mItemMessageleftPic = Utils.findRequiredViewAsType(source, R.id.item_messageleft_pic, "field 'mItemMessageleftPic'", RoundedImageView.class);
    target.mItemMessageleftTextTv = Utils.findRequiredViewAsType(source, R.id.item_messageleft_text_tv, "field 'mItemMessageleftTextTv'", TextView.class);
    target.mItemMessageleftTextImg = Utils.findRequiredViewAsType(source, R.id.item_messageleft_text_img, "field 'mItemMessageleftTextImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolderLeft target = this.target;
    // Clearing target first turns any repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemMessageleftTime = null;
    target.mItemMessageleftPic = null;
    target.mItemMessageleftTextTv = null;
    target.mItemMessageleftTextImg = null;
  }
}
