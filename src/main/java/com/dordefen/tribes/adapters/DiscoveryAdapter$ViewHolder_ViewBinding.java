/*
 * Attaches the image, title, follow label and description views of a DiscoveryAdapter.ViewHolder
 * from a theme row layout by id, and nulls them on unbind. Each lookup fails at once if its view
 * is missing or has the wrong type.
 */
package com.dordefen.tribes.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class DiscoveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscoveryAdapter.ViewHolder target;

  @UiThread
  public DiscoveryAdapter$ViewHolder_ViewBinding(DiscoveryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fields are written on the holder from this class directly, so they must not be private.
    target.mDiscoveryItemImg = Utils.findRequiredViewAsType(source, R.id.discovery_item_img, "field 'mDiscoveryItemImg'", ImageView.class);
    target.mDiscoveryItemTitle = Utils.findRequiredViewAsType(source, R.id.discovery_item_title, "field 'mDiscoveryItemTitle'", TextView.class);
    target.mDiscoveryItemConcern = Utils.findRequiredViewAsType(source, R.id.discovery_item_concern, "field 'mDiscoveryItemConcern'", TextView.class);
    target.mDiscoveryItemDesp = Utils.findRequiredViewAsType(source, R.id.discovery_item_desp, "field 'mDiscoveryItemDesp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscoveryItemImg = null;
    target.mDiscoveryItemTitle = null;
    target.mDiscoveryItemConcern = null;
    target.mDiscoveryItemDesp = null;
  }
}
