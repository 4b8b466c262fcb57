/*
 * Binds a recommend item shown as one cover picture taken from ext index 0. bind lets
 * ContentHolder.bind run first with the same needMeasure. It then sizes ivCover from the picture's
 * own width and height and loads it. It also sets a tap action chosen by media type: pictures open
 * the photo viewer, and other media go to a player or a web page.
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
import com.dordefen.tribes.activitys.PlayerActivity;
import com.dordefen.tribes.activitys.WebActivity;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaImageOne extends ContentHolder {

    @BindView(R.id.id_cover_one)
    ImageView ivCover;

    /**
     * Copied from the first ext entry on each measured bind that has a picture. Otherwise they
     * keep their earlier values.
     */
    public int imageWidth;
    public int imageHeight;

    public MediaImageOne(View rootView, String source) {
        super(rootView, source);

        // With appScreenWidth 1080, tileSize is 540 and portraitHeight is 810, giving a 2:3 portrait box.
        tileSize = appScreenWidth / 2;

        portraitHeight = (int) (tileSize * 1.5);
    }

    @Override
    public void bind(final Context context, int position, final RecommendEntity entity, boolean needMeasure) {

        super.bind(context, position, entity, needMeasure);
        // The parent bind has already run by this point. An empty ext list leaves ivCover's
        // visibility and listener as an earlier bind set them.
        if (entity == null
                || DataTypeUtils.isEmpty(entity.getExt())) {
            return;
        }

        final ExtContent extContent = entity.getExt().get(0);

        if (extContent != null
                && !TextUtils.isEmpty(extContent.getPic())) {

            if (needMeasure) {

                imageWidth = extContent.getWidth();
                imageHeight = extContent.getHeight();

                ViewGroup.LayoutParams params = ivCover.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {

                    // Landscape only when the width is strictly greater. A 1200 x 800 picture gets
                    // the full-width 1080 x 540 box with no left margin. A square 800 x 800 falls
                    // to the portrait branch and gets 540 x 810 after the media_image_one_left
                    // margin.
                    if (imageWidth > imageHeight) {

                        ((ViewGroup.MarginLayoutParams) params).leftMargin = 0;
                        ((ViewGroup.MarginLayoutParams) params).width = appScreenWidth;
                        ((ViewGroup.MarginLayoutParams) params).height = tileSize;
                        ivCover.setLayoutParams(params);
                    } else {
                        ((ViewGroup.MarginLayoutParams) params).leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.media_image_one_left);
                        ((ViewGroup.MarginLayoutParams) params).width = tileSize;
                        ((ViewGroup.MarginLayoutParams) params).height = portraitHeight;
                        ivCover.setLayoutParams(params);
                    }
                }
            }

            ivCover.setVisibility(View.VISIBLE);

            GlideUtil.getInstance().loadImage(context, ivCover, extContent.getPic(), R.drawable.bg_image_default);
        } else {
            ivCover.setVisibility(View.GONE);
        }

        // The listener is set even when the cover is hidden. A media type other than 1 or 2 makes
        // the tap do nothing.
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == entity.getMedia_type()) {

                    List<ExtContent> items = entity.getExt();
                    List<String> picUris = new ArrayList<>();

                    for (int i = 0; i < items.size(); i++) {

                        // Null entries stay as null URIs so positions match ext. The viewer opens
                        // at index 0, the cover.
                        picUris.add(items.get(i) == null ? null : items.get(i).getPic());
                    }

                    PhotoViewActivity.start(context, picUris, 0, entity.getContents_id());
                    ((Activity) context).overridePendingTransition(0, 0);
                } else if (2 == entity.getMedia_type()) {

                    // Refter types 2, 8 and 9 open PlayerActivity with the entity. Any other type
                    // goes to WebActivity.launchRecommend with a null third argument.
                    if (entity.getRefterType() == 2
                            || entity.getRefterType() == 8
                            || entity.getRefterType() == 9) {

                        PlayerActivity.start(context, entity);
                    } else {

                        WebActivity.launchRecommend(context, entity, null);
                    }
                }
            }
        });
    }
}
