/*
 * Binds the five header views of MediaImageHead by id when constructed and clears them on unbind.
 * Each lookup throws if the layout lacks the id or the view is of a different type. unbind nulls
 * its own target reference before clearing the fields, so a second call throws
 * IllegalStateException instead of running again.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageHead_ViewBinding implements Unbinder {
  private MediaImageHead target;

  @UiThread
  public MediaImageHead_ViewBinding(MediaImageHead target, View source) {
    this.target = target;

    target.head_themecontent_img = Utils.findRequiredViewAsType(source, R.id.head_themecontent_img, "field 'head_themecontent_img'", ImageView.class);
    target.head_themecontent_name = Utils.findRequiredViewAsType(source, R.id.head_themecontent_name, "field 'head_themecontent_name'", TextView.class);
    target.head_themecontent_desp = Utils.findRequiredViewAsType(source, R.id.head_themecontent_desp, "field 'head_themecontent_desp'", TextView.class);
    target.head_themecontent_tv = Utils.findRequiredViewAsType(source, R.id.head_themecontent_tv, "field 'head_themecontent_tv'", TextView.class);
    target.head_themecontent_concern = Utils.findRequiredViewAsType(source, R.id.head_themecontent_concern, "field 'head_themecontent_concern'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaImageHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_themecontent_img = null;
    target.head_themecontent_name = null;
    target.head_themecontent_desp = null;
    target.head_themecontent_tv = null;
    target.head_themecontent_concern = null;
  }
}
