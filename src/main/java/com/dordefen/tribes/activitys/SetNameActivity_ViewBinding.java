/*
 * Binds SetNameActivity's edit fields, counter and header views by id, and routes clicks on the
 * back and confirm header containers to its onViewClicked. The two clickable views are kept in
 * fields so that unbind can detach their listeners. Unbind also nulls every bound field on the
 * activity and may be called only once. The one-argument constructor binds against the window
 * decor view, so the activity must have called setContentView first.
 */
package com.dordefen.tribes.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  private View viewHeadGoback;

  private View viewHeadRight;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
    this.target = target;

    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.mynameEdit = Utils.findRequiredViewAsType(source, R.id.myname_edit, "field 'mynameEdit'", EditText.class);
    target.mynameSizeTv = Utils.findRequiredViewAsType(source, R.id.myname_size_tv, "field 'mynameSizeTv'", TextView.class);
    // The back container is looked up once, then cast into the field and given a debouncing
    // listener, so a burst of taps does not call onViewClicked repeatedly.
    view = Utils.findRequiredView(source, R.id.head_goback_Lin, "field 'mheadGobackLin' and method 'onViewClicked'");
    target.mheadGobackLin = Utils.castView(view, R.id.head_goback_Lin, "field 'mheadGobackLin'", LinearLayout.class);
    viewHeadGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mheadTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'mheadTitleTv'", TextView.class);
    target.mheadRightTv = Utils.findRequiredViewAsType(source, R.id.head_right_tv, "field 'mheadRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right_lin, "field 'mheadRightLin' and method 'onViewClicked'");
    target.mheadRightLin = Utils.castView(view, R.id.head_right_lin, "field 'mheadRightLin'", LinearLayout.class);
    viewHeadRight = view;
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
    SetNameActivity target = this.target;
    // Throws on a second call, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.mynameEdit = null;
    target.mynameSizeTv = null;
    target.mheadGobackLin = null;
    target.mheadTitleTv = null;
    target.mheadRightTv = null;
    target.mheadRightLin = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold a
    // callback into the released activity.
    viewHeadGoback.setOnClickListener(null);
    viewHeadGoback = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;
  }
}
