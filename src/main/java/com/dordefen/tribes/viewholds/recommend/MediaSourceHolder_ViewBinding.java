/*
 * Finds the avatar, name and platform views of a MediaSourceHolder by id once the parent binding
 * has set up the inherited views. On unbind it releases these three references before handing the
 * rest to the parent.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.tribes.R;

public class MediaSourceHolder_ViewBinding extends ContentHolder_ViewBinding {
    private MediaSourceHolder target;

    @UiThread
    public MediaSourceHolder_ViewBinding(MediaSourceHolder target, View source) {
        super(target, source);

        this.target = target;

        // The avatar is looked up as RoundedImageView, so the layout must use that view class for
        // this id or binding fails.
        target.rvSourceAvatar = Utils.findRequiredViewAsType(source, R.id.id_source_vector, "field 'rvSourceAvatar'", RoundedImageView.class);
        target.tvSourceName = Utils.findRequiredViewAsType(source, R.id.id_source_name, "field 'tvSourceName'", TextView.class);
        target.tvSourcePlatform = Utils.findRequiredViewAsType(source, R.id.id_source_platform, "field 'tvSourcePlatform'", TextView.class);
    }

    @Override
    public void unbind() {
        MediaSourceHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are nulled before super.unbind(), so this class's views are cleared first
        // and the parent's views after.
        target.rvSourceAvatar = null;
        target.tvSourceName = null;
        target.tvSourcePlatform = null;

        super.unbind();
    }
}
