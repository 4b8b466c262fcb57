/*
 * Attaches the banner view of a DiscoveryAdapter.HeadViewHolder by its id in the header layout,
 * and detaches it on unbind. A missing or wrongly typed view fails during binding, and a second
 * unbind throws because target is cleared after the first.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;
import com.youth.banner.Banner;

public class DiscoveryAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private DiscoveryAdapter.HeadViewHolder target;

  @UiThread
  public DiscoveryAdapter$HeadViewHolder_ViewBinding(DiscoveryAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
