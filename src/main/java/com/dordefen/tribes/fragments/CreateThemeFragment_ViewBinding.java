/*
 * Connects CreateThemeFragment to its inflated layout. The constructor finds each required view by
 * id, casts it and assigns it to the fragment's field. It also gives the back, next and image
 * views click listeners that forward to onViewClicked. unbind reverses this by clearing every
 * field and the three listeners, and a second call throws. The direct assignments require the
 * fragment's bound fields to be visible from this package.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class CreateThemeFragment_ViewBinding implements Unbinder {
  private CreateThemeFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View goBackView;
  private View rightView;
  private View expandImgView;

  @UiThread
  public CreateThemeFragment_ViewBinding(CreateThemeFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the field and method from the
    // description string.
    View view = Utils.findRequiredView(source, R.id.establish_goback_img, "field 'mEstablishGobackImg' and method 'onViewClicked'");
    target.mEstablishGobackImg = Utils.castView(view, R.id.establish_goback_img, "field 'mEstablishGobackImg'", ImageView.class);
    goBackView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // then switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views without a click handler.
    target.mEstablishTitleTv = Utils.findRequiredViewAsType(source, R.id.establish_title_tv, "field 'mEstablishTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.establish_right_tv, "field 'mEstablishRightTv' and method 'onViewClicked'");
    target.mEstablishRightTv = Utils.castView(view, R.id.establish_right_tv, "field 'mEstablishRightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEstablishNameExt = Utils.findRequiredViewAsType(source, R.id.establish_name_ext, "field 'mEstablishNameExt'", EditText.class);
    target.mExpandedNameTv = Utils.findRequiredViewAsType(source, R.id.expanded_name_tv, "field 'mExpandedNameTv'", TextView.class);
    target.mEstablishDespTv = Utils.findRequiredViewAsType(source, R.id.establish_desp_tv, "field 'mEstablishDespTv'", TextView.class);
    target.mEstablishDespExt = Utils.findRequiredViewAsType(source, R.id.establish_desp_ext, "field 'mEstablishDespExt'", EditText.class);
    target.mExpandedCbx = Utils.findRequiredViewAsType(source, R.id.expanded_cbx, "field 'mExpandedCbx'", CheckBox.class);
    target.mExpandedStatement = Utils.findRequiredViewAsType(source, R.id.expanded_statement, "field 'mExpandedStatement'", TextView.class);
    target.mEstablishStatement = Utils.findRequiredViewAsType(source, R.id.establish_statement, "field 'mEstablishStatement'", LinearLayout.class);
    target.mExpandedPic = Utils.findRequiredViewAsType(source, R.id.expanded_pic, "field 'mExpandedPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expanded_img, "field 'mExpandedImg' and method 'onViewClicked'");
    target.mExpandedImg = Utils.castView(view, R.id.expanded_img, "field 'mExpandedImg'", ImageView.class);
    expandImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEstablishLin = Utils.findRequiredViewAsType(source, R.id.establish_lin, "field 'mEstablishLin'", LinearLayout.class);
    target.mEstablishLengthTv = Utils.findRequiredViewAsType(source, R.id.establish_length_tv, "field 'mEstablishLengthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateThemeFragment target = this.target;
    // target is nulled right after this check, so a second unbind reaches the check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEstablishGobackImg = null;
    target.mEstablishTitleTv = null;
    target.mEstablishRightTv = null;
    target.mEstablishNameExt = null;
    target.mExpandedNameTv = null;
    target.mEstablishDespTv = null;
    target.mEstablishDespExt = null;
    target.mExpandedCbx = null;
    target.mExpandedStatement = null;
    target.mEstablishStatement = null;
    target.mExpandedPic = null;
    target.mExpandedImg = null;
    target.mEstablishLin = null;
    target.mEstablishLengthTv = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    goBackView.setOnClickListener(null);
    goBackView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    expandImgView.setOnClickListener(null);
    expandImgView = null;
  }
}
