/*
 * Binds UpdateDialog by loading the title, content and progress views into the dialog's fields.
 * Clicks on the cancel and confirm views go to the dialog's onClick, which switches on the view
 * id. unbind clears those fields and detaches both listeners, and it can succeed only once.
 */
package com.dordefen.tribes.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View viewIdDialogCancel;

  private View viewIdDialogConfirm;

  /**
   * Searches from the dialog window's decor view, so the content view must be set first;
   * UpdateDialog.onCreate binds right after setContentView.
   */
  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.id_update_title, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.id_update_content, "field 'tvContent'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressbar'", ProgressBar.class);
    // The cancel and confirm views get no field, only a listener, and each lookup throws if its id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.id_dialog_cancel, "method 'onClick'");
    viewIdDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_confirm, "method 'onClick'");
    viewIdDialogConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvContent = null;
    target.mProgressbar = null;

    // Removing the listeners drops the views' hold on the captured dialog.
    viewIdDialogCancel.setOnClickListener(null);
    viewIdDialogCancel = null;
    viewIdDialogConfirm.setOnClickListener(null);
    viewIdDialogConfirm = null;
  }
}
