/*
 * Resolves the four views of a MediaImageZhiHu holder after the parent binding has resolved the
 * shared ones: the two title texts, the description and the thumbnail. On unbind it clears them
 * again before the parent clears its own.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dordefen.tribes.R;

public class MediaImageZhiHu_ViewBinding extends ContentHolder_ViewBinding {
    private MediaImageZhiHu target;

    @UiThread
    public MediaImageZhiHu_ViewBinding(MediaImageZhiHu target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the source view or the view is not of the
        // given class, and the error message names the field.
        target.mIdRecommendTitle = Utils.findRequiredViewAsType(source, R.id.id_recommend_title, "field 'mIdRecommendTitle'", TextView.class);
        target.mIdRecommendTitle1 = Utils.findRequiredViewAsType(source, R.id.id_recommend_title1, "field 'mIdRecommendTitle1'", TextView.class);
        target.mIdRecommendDesp = Utils.findRequiredViewAsType(source, R.id.id_recommend_desp, "field 'mIdRecommendDesp'", TextView.class);
        target.mIdCoverTen = Utils.findRequiredViewAsType(source, R.id.id_cover_ten, "field 'mIdCoverTen'", ImageView.class);
    }

    @Override
    public void unbind() {
        MediaImageZhiHu target = this.target;
        // Clearing target first means a second unbind throws rather than nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIdRecommendTitle = null;
        target.mIdRecommendTitle1 = null;
        target.mIdRecommendDesp = null;
        target.mIdCoverTen = null;

        super.unbind();
    }
}
