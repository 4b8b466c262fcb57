/*
 * Looks up the second cover image by id once the single-cover bindings are made, failing if the
 * view is missing or not an ImageView. On unbind it nulls that field before delegating to the
 * parent.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageTwo_ViewBinding extends MediaImageOne_ViewBinding {
    private MediaImageTwo target;

    @UiThread
    public MediaImageTwo_ViewBinding(MediaImageTwo target, View source) {
        super(target, source);

        this.target = target;

        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.id_cover_twe, "field 'ivTwo'", ImageView.class);
    }

    @Override
    public void unbind() {
        MediaImageTwo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTwo = null;

        super.unbind();
    }
}
