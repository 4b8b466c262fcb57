/*
 * Binds the third cover image of a MediaImageThree holder to its view after the two-image binding
 * has bound the inherited views. On unbind it clears that field before the parent clears its own.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageThree_ViewBinding extends MediaImageTwo_ViewBinding {
    private MediaImageThree target;

    @UiThread
    public MediaImageThree_ViewBinding(MediaImageThree target, View source) {
        super(target, source);

        this.target = target;

        target.ivThree = Utils.findRequiredViewAsType(source, R.id.id_cover_three, "field 'ivThree'", ImageView.class);
    }

    @Override
    public void unbind() {
        MediaImageThree target = this.target;
        // Clearing target first means a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThree = null;

        super.unbind();
    }
}
