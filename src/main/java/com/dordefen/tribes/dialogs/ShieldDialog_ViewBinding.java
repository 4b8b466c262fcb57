/*
 * Binds the views of a ShieldDialog. The constructor finds six clickable text views and two linear
 * layouts in the dialog's view tree and stores them in the dialog's fields. It routes every click
 * on the six text views to the dialog's single onViewClicked method, which tells them apart by the
 * clicked view. unbind reverses this by clearing the fields and detaching the listeners, and it
 * may run only once per binding.
 */
package com.dordefen.tribes.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class ShieldDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ShieldDialog target;

  /**
   * These six view references are kept only so unbind can remove the click listener set on each
   * one. The dialog's own fields are cleared separately.
   */
  private View viewIdDialogUninterested;

  private View viewIdDialogRepeat;

  private View viewIdDialogShield;

  private View viewIdDialogNotgood;

  private View viewIdDialogDelete;

  private View viewIdDialogReport;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be
   * set, or the required lookups below fail.
   */
  @UiThread
  public ShieldDialog_ViewBinding(ShieldDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShieldDialog_ViewBinding(final ShieldDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the id is
    // missing from the tree, and castView throws if the view is not a TextView. A layout that
    // drops or retypes one of these ids fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.id_dialog_uninterested, "field 'mIdDialogUninterested' and method 'onViewClicked'");
    target.mIdDialogUninterested = Utils.castView(view, R.id.id_dialog_uninterested, "field 'mIdDialogUninterested'", TextView.class);
    viewIdDialogUninterested = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Each of the
    // six listeners captures the final target, which is why unbind must detach them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_repeat, "field 'mIdDialogRepeat' and method 'onViewClicked'");
    target.mIdDialogRepeat = Utils.castView(view, R.id.id_dialog_repeat, "field 'mIdDialogRepeat'", TextView.class);
    viewIdDialogRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_shield, "field 'mIdDialogShield' and method 'onViewClicked'");
    target.mIdDialogShield = Utils.castView(view, R.id.id_dialog_shield, "field 'mIdDialogShield'", TextView.class);
    viewIdDialogShield = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_notgood, "field 'mIdDialogNotgood' and method 'onViewClicked'");
    target.mIdDialogNotgood = Utils.castView(view, R.id.id_dialog_notgood, "field 'mIdDialogNotgood'", TextView.class);
    viewIdDialogNotgood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_del, "field 'mIdDialogDelete' and method 'onViewClicked'");
    target.mIdDialogDelete = Utils.castView(view, R.id.id_dialog_del, "field 'mIdDialogDelete'", TextView.class);
    viewIdDialogDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_report, "field 'mIdDialogReport' and method 'onViewClicked'");
    target.mIdDialogReport = Utils.castView(view, R.id.id_dialog_report, "field 'mIdDialogReport'", TextView.class);
    viewIdDialogReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two layouts are bound as fields only and get no click listener, so unbind has nothing to
    // detach for them.
    target.mIdDialogLin = Utils.findRequiredViewAsType(source, R.id.id_dialog_Lin, "field 'mIdDialogLin'", LinearLayout.class);
    target.mIdDialogLin2 = Utils.findRequiredViewAsType(source, R.id.id_dialog_Lin2, "field 'mIdDialogLin2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdDialogUninterested = null;
    target.mIdDialogRepeat = null;
    target.mIdDialogShield = null;
    target.mIdDialogNotgood = null;
    target.mIdDialogDelete = null;
    target.mIdDialogReport = null;
    target.mIdDialogLin = null;
    target.mIdDialogLin2 = null;

    // Detaching the listeners drops the views' references to the anonymous listeners and, through
    // them, to the dialog.
    viewIdDialogUninterested.setOnClickListener(null);
    viewIdDialogUninterested = null;
    viewIdDialogRepeat.setOnClickListener(null);
    viewIdDialogRepeat = null;
    viewIdDialogShield.setOnClickListener(null);
    viewIdDialogShield = null;
    viewIdDialogNotgood.setOnClickListener(null);
    viewIdDialogNotgood = null;
    viewIdDialogDelete.setOnClickListener(null);
    viewIdDialogDelete = null;
    viewIdDialogReport.setOnClickListener(null);
    viewIdDialogReport = null;
  }
}
