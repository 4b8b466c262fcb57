/*
 * Binds the eighth image of a recommend card on top of the seven-image holder it extends. The
 * parent's bind runs first with isNeed forced to false. This class then shows or hides ivEight
 * from the eighth ext entry and wires its tap to open the photo viewer at that position. When
 * isNeed is true, it sizes the cover and images two to seven itself. The widths set in the
 * constructor are read later by bind, so they must be in place before the first bind, which the
 * constructor order ensures.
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

public class MediaImageEight extends MediaImageSeven {

    @BindView(R.id.id_cover_eight)
    ImageView ivEight;

    public MediaImageEight(View itemView, String source) {
        super(itemView, source);
        // Runs after super(), so it replaces whatever widths the parent constructor chose, and
        // bind reads these fields at bind time. With a 1080 px screen, cellWidth is 540 and
        // smallCellWidth is 360.
        cellWidth = screenWidth / 2;
        smallCellWidth = screenWidth / 3;
    }

    @Override
    public void bind(final Context context, final int pos, final RecommendEntity data, boolean isNeed) {
        // The caller's isNeed is not passed on: the parent gets false, and the sizing for this
        // layout is applied in the isNeed block at the end of this method.
        super.bind(context, pos, data, false);

        // Index 7 is the eighth entry. With seven or fewer entries, nothing below touches ivEight,
        // including its visibility and click listener.
        if (data.getExt().size() > 7) {
            ExtContent ext = data.getExt().get(7);
            // A null entry or an empty pic URL hides the view with GONE rather than showing the
            // placeholder drawable.
            if (ext != null && !TextUtils.isEmpty(ext.getPic())) {
                if (isNeed) {
                    ViewGroup.LayoutParams eightLayoutParams = ivEight.getLayoutParams();
                    // Only MarginLayoutParams are resized; params of any other type leave the view
                    // at its current size.
                    if (eightLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) eightLayoutParams;
                        marginLayoutParams.width = smallCellWidth;
                        marginLayoutParams.height = smallCellWidth;
                        ivEight.setLayoutParams(eightLayoutParams);
                    }
                }
                ivEight.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadImage(context, ivEight, ext.getPic(), R.drawable.bg_image_default);
            } else {
                ivEight.setVisibility(View.GONE);
            }

            // The listener is attached even when the view was just hidden. It captures this bind's
            // data and context, so each rebind replaces it with one for the new entity.
            ivEight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL list is rebuilt at tap time from the entity's current ext list. A
                    // null slot is kept for each null entry, so list positions stay aligned with
                    // ext indices and index 7 still points at this image.
                    List<ExtContent> exts = data.getExt();
                    List<String> urls = new ArrayList<String>();
                    for (int i = 0; i < exts.size(); i++) {
                        urls.add(exts.get(i) == null ? null : exts.get(i).getPic());
                    }
                    // Opens the viewer at zero-based index 7 with the content id. The next line
                    // casts context to Activity, so a non-Activity context throws
                    // ClassCastException; the zero animation resources suppress the transition.
                    PhotoViewActivity.start(context, urls, 7, data.getContents_id());
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        }

        // With screenWidth 1080, the cover and second image become 540 wide and (int)(1.08 * 540)
        // = 583 tall. Images three to seven become 360 by 360, matching the square that ivEight
        // gets above when its entry has a picture.
        if (isNeed) {
            ViewGroup.LayoutParams coverLayoutParams = ivCover.getLayoutParams();
            if (coverLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coverLayoutParams;
                marginLayoutParams.width = cellWidth;
                marginLayoutParams.height =  (int) (1.08 * cellWidth);
                ivCover.setLayoutParams(coverLayoutParams);
            }

            ViewGroup.LayoutParams twoLayoutParams = ivTwo.getLayoutParams();
            if (twoLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) twoLayoutParams;
                marginLayoutParams.width = cellWidth;
                marginLayoutParams.height = (int) (1.08 * cellWidth);
                ivTwo.setLayoutParams(twoLayoutParams);
            }

            ViewGroup.LayoutParams threeLayoutParams = ivThree.getLayoutParams();
            if (threeLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) threeLayoutParams;
                marginLayoutParams.width = smallCellWidth;
                marginLayoutParams.height = smallCellWidth;
                ivThree.setLayoutParams(threeLayoutParams);
            }

            ViewGroup.LayoutParams fourLayoutParams = ivFour.getLayoutParams();
            if (fourLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fourLayoutParams;
                marginLayoutParams.width = smallCellWidth;
                marginLayoutParams.height = smallCellWidth;
                ivFour.setLayoutParams(fourLayoutParams);
            }

            ViewGroup.LayoutParams fiveLayoutParams = ivFive.getLayoutParams();
            if (fiveLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fiveLayoutParams;
                marginLayoutParams.width = smallCellWidth;
                marginLayoutParams.height = smallCellWidth;
                ivFive.setLayoutParams(fiveLayoutParams);
            }

            ViewGroup.LayoutParams sixLayoutParams = ivSix.getLayoutParams();
            if (sixLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sixLayoutParams;
                marginLayoutParams.width = smallCellWidth;
                marginLayoutParams.height = smallCellWidth;
                ivSix.setLayoutParams(sixLayoutParams);
            }

            ViewGroup.LayoutParams sevenLayoutParams = ivSeven.getLayoutParams();
            if (sevenLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sevenLayoutParams;
                marginLayoutParams.width = smallCellWidth;
                marginLayoutParams.height = smallCellWidth;
                ivSeven.setLayoutParams(sevenLayoutParams);
            }
        }
    }
}
