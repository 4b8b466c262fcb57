/*
 * Connects MyDataFragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each required view by id and casts it into the matching field. For the three
 * clickable views it also keeps the view and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses all of this by nulling fields and listeners, and each binding may
 * be unbound only once.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class MyDataFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it so that a second call can be detected.
   */
  private MyDataFragment target;

  private View picImgView;
  private View nameLinView;
  private View mynameLinView;

  @UiThread
  public MyDataFragment_ViewBinding(final MyDataFragment target, View source) {
    this.target = target;

    View view;
    // Utils throws with the given description if the id is missing or the view has the wrong type,
    // naming the field and method it was meant for.
    view = Utils.findRequiredView(source, R.id.mydata_pic_img, "field 'mydataPicImg' and method 'onViewClicked'");
    target.mydataPicImg = Utils.castView(view, R.id.mydata_pic_img, "field 'mydataPicImg'", RoundedImageView.class);
    picImgView = view;
    // DebouncingOnClickListener filters out repeated clicks that come too close together before
    // calling doClick.
    picImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mydataNameTv = Utils.findRequiredViewAsType(source, R.id.mydata_name_tv, "field 'mydataNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mydata_name_lin, "field 'mydataNameLin' and method 'onViewClicked'");
    target.mydataNameLin = Utils.castView(view, R.id.mydata_name_lin, "field 'mydataNameLin'", LinearLayout.class);
    nameLinView = view;
    nameLinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mydataMynameTv = Utils.findRequiredViewAsType(source, R.id.mydata_myname_tv, "field 'mydataMynameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mydata_myname_lin, "field 'mydataMynameLin' and method 'onViewClicked'");
    target.mydataMynameLin = Utils.castView(view, R.id.mydata_myname_lin, "field 'mydataMynameLin'", LinearLayout.class);
    mynameLinView = view;
    mynameLinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDataFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mydataPicImg = null;
    target.mydataNameTv = null;
    target.mydataNameLin = null;
    target.mydataMynameTv = null;
    target.mydataMynameLin = null;

    // Removing the listeners means the views no longer hold a reference to the fragment through
    // them.
    picImgView.setOnClickListener(null);
    picImgView = null;
    nameLinView.setOnClickListener(null);
    nameLinView = null;
    mynameLinView.setOnClickListener(null);
    mynameLinView = null;
  }
}
