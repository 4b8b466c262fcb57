/*
 * Connects FeedbackFragment's two view fields to the views with matching ids inside the given
 * root, and undoes that on unbind. The constructor looks up each required view and casts it to the
 * field's type. unbind clears both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.dordefen.tribes.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.mFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'mFeedbackEdit'", EditText.class);
    target.mFeedbackSizeTv = Utils.findRequiredViewAsType(source, R.id.feedback_size_tv, "field 'mFeedbackSizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackEdit = null;
    target.mFeedbackSizeTv = null;
  }
}
