/*
 * Binds a recommend item whose ext list carries up to nine pictures, adding the ninth tile,
 * ivNine, to what MediaImageEight.bind shows. bind first lets the parent chain fill the earlier
 * views with measuring turned off. It then handles ext index 8. When asked to measure, it sizes
 * the cover and tiles two to eight itself from appScreenWidth and tileSize. Tapping the ninth tile
 * opens PhotoViewActivity on the whole picture list at position 8. The ImageView fields are filled
 * by the ButterKnife bindings before bind reads them.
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

public class MediaImageNine extends MediaImageEight {

    /**
     * Filled by MediaImageNine_ViewBinding from id_cover_nine and set back to null by its unbind.
     */
    @BindView(R.id.id_cover_nine)
    ImageView ivNine;

    public MediaImageNine(View rootView, String source) {
        super(rootView, source);

        // Constructors run parent first, so this replaces any tileSize set above. With appScreenWidth
        // 1080, each square tile is 270 px, four per row.
        tileSize = appScreenWidth / 4;
    }

    /**
     * needMeasure is passed down as false and applied here instead. entity and its ext list are
     * dereferenced with no check, so both must be non-null.
     */
    @Override
    public void bind(Context context, int position, final RecommendEntity entity, boolean needMeasure) {

        // Passing false makes the parent classes skip sizing. Every tile is sized at the end of
        // this method, using this class's tileSize.
        super.bind(context, position, entity, false);

        // Only a list with at least nine entries touches ivNine. With eight or fewer, its
        // visibility and click listener stay as an earlier bind left them.
        if (entity.getExt().size() > 8) {
            final ExtContent extContent = entity.getExt().get(8);

            // A null entry or an empty pic hides the tile with GONE rather than loading anything
            // into it.
            if (extContent != null && !TextUtils.isEmpty(extContent.getPic())) {

                // Only ivNine is sized here, and only when it has a picture. The block at the end
                // of bind does not touch it.
                if (needMeasure) {
                    ViewGroup.LayoutParams params = ivNine.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                        ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                        ivNine.setLayoutParams(params);
                    }
                }

                ivNine.setVisibility(View.VISIBLE);

                GlideUtil.getInstance().loadImage(context, ivNine, extContent.getPic(), R.drawable.bg_image_default);
            } else {
                ivNine.setVisibility(View.GONE);
            }

            // The listener is set whenever the list is long enough, even when the tile was just
            // hidden. A GONE view gets no taps.
            ivNine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<ExtContent> items = entity.getExt();

                    List<String> picUris = new ArrayList<>();

                    for (int i = 0; i < items.size(); i++) {

                        // Null entries become null URIs instead of being skipped, so list
                        // positions match ext positions. For example, a null at index 3 still
                        // leaves the ninth picture at 8, not 7.
                        picUris.add(items.get(i) == null ? null : items.get(i).getPic());
                    }

                    // The cast requires context to be an Activity. The zero animations make the
                    // preview open without a transition.
                    PhotoViewActivity.start(context, picUris, 8, entity.getContents_id());
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        }

        if (needMeasure) {

            // The cover spans appScreenWidth and is 0.53 of it tall. For 1080 that is 1080 x 572, with
            // the fraction truncated. Tiles two to eight are tileSize squares.
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {

                ((ViewGroup.MarginLayoutParams) params).width = appScreenWidth;
                ((ViewGroup.MarginLayoutParams) params).height = (int) (appScreenWidth * 0.53);
                ivCover.setLayoutParams(params);
            }

            params = ivTwo.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivTwo.setLayoutParams(params);
            }

            params = ivThree.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivThree.setLayoutParams(params);
            }

            params = ivFour.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivFour.setLayoutParams(params);
            }

            params = ivFive.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivFive.setLayoutParams(params);
            }

            params = ivSix.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivSix.setLayoutParams(params);
            }

            params = ivSeven.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivSeven.setLayoutParams(params);
            }

            params = ivEight.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                ivEight.setLayoutParams(params);
            }
        }
    }
}
