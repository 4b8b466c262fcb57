/*
 * Reuses the single-cover holder for video items. It binds through the parent with refreshWidth
 * off and then sizes the cover to the full content width.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.configs.model.recommend.RecommendEntity;

public class MediaVideoHolder extends MediaImageOne {


    public MediaVideoHolder(View view, String source) {
        super(view, source);
        // Height is 0.53 of the full contentWidth rather than coverWidth, so 1000 gives 530.
        coverHeight = (int) (contentWidth*0.53);
    }

    @Override
    public void bind(Context context, int pos, RecommendEntity data, boolean refreshWidth) {
        super.bind(context, pos, data, false);

        // the video cover is always resized, whatever refreshWidth says
        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)lp;
            // Width is contentWidth, not coverWidth, so the video cover spans the whole content
            // area.
            mp.width  = contentWidth;
            mp.height = coverHeight;
            ivCover.setLayoutParams(lp);
        }

    }

}
