/*
 * Extends the single-cover holder to show a second image, taken from index 1 of the entity's ext
 * list, beside the first cover. The parent bind runs first with refreshWidth forced to false. This
 * bind then loads or hides the second image and wires it to open all ext images in the preview at
 * index 1. Last, when refreshWidth is set, it sizes both covers to coverWidth by coverHeight.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dordefen.configs.model.recommend.ExtContent;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.dordefen.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaImageTwo extends MediaImageOne {

    @BindView(R.id.id_cover_twe)
    ImageView ivTwo;


    public MediaImageTwo(View view, String source) {
        super(view, source);
        // Height is derived from coverWidth as set during the super constructor, so a width of 200
        // gives 185; the int cast truncates any fraction.
        coverHeight = (int) (coverWidth*0.925);
    }

    @Override
    public void bind(final Context context, int pos, final RecommendEntity entity, boolean refreshWidth) {
        // Passes false instead of refreshWidth; ivCover is sized at the end of this method using
        // this class's coverHeight.
        super.bind(context, pos, entity, false);
        List<ExtContent> extContents = entity.getExt();
        // With fewer than two ext entries the second image is neither shown, hidden nor given a
        // listener, so it keeps whatever state an earlier bind left.
        if (extContents.size() > 1) {
            ExtContent extContent = extContents.get(1);
            if (null != extContent && !TextUtils.isEmpty(extContent.getPic())) {

                // Only margin-based layout params are resized; any other param type leaves the
                // view at its current size.
                if (refreshWidth){
                    ViewGroup.LayoutParams lp = ivTwo.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams){
                        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)lp;
                        mp.width  = coverWidth;
                        mp.height = coverHeight;
                        ivTwo.setLayoutParams(lp);
                    }
                }


                ivTwo.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadImage(context, ivTwo, extContent.getPic(), R.drawable.bg_image_default);
            } else {
                ivTwo.setVisibility(View.GONE);
            }
            // The listener is set even when the second image is hidden. It rebuilds the url list
            // at click time and keeps null entries as null urls, so list indices still match ext
            // positions.
            ivTwo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<String> strings = new ArrayList<>();
                    List<ExtContent> ecs = entity.getExt();
                    for (int i = 0; i < ecs.size(); i++) {
                        String url = ecs.get(i) == null ? null : ecs.get(i).getPic();
                        strings.add(url);
                    }
                    // open the preview at the second image
                    PhotoViewActivity.launch(context, strings, 1, entity.getContents_id());
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        }

        // The first cover gets the same size as the second, and this runs even when ext has fewer
        // than two entries.
        if (refreshWidth){
            ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)lp;
                mp.width  = coverWidth;
                mp.height = coverHeight;
                ivCover.setLayoutParams(lp);
            }
        }
    }
}
