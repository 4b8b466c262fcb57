/*
 * Adds the fourth image to the three-image holder. The parent's bind runs with isNeed forced to
 * false, then this class shows or hides ivFour from the fourth ext entry and sets its tap to open
 * the photo viewer at that index. When isNeed is true, it sizes a full-width cover and three equal
 * squares. MediaImageFive calls this bind with isNeed false, and in that case only the show, load
 * and click steps run here.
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

public class MediaImageFour extends MediaImageThree {

    @BindView(R.id.id_cover_four)
    ImageView ivFour;

    public MediaImageFour(View itemView, String source) {
        super(itemView, source);
        // Set after super(), so it replaces any width chosen by the parent constructor;
        // MediaImageFive overwrites it again after this. On a 1080 px screen it is 360.
        cellWidth = screenWidth / 3;
    }

    @Override
    public void bind(final Context context, final int pos, final RecommendEntity data, boolean isNeed) {
        // The caller's isNeed is not forwarded; sizing for this layout happens only in the isNeed
        // block at the end.
        super.bind(context, pos, data, false);

        // Index 3 is the fourth entry. With three or fewer entries, ivFour's visibility and click
        // listener are left as they were.
        if (data.getExt().size() > 3) {
            ExtContent ext = data.getExt().get(3);
            // A null entry or an empty pic URL hides the view with GONE instead of loading a
            // placeholder.
            if (ext != null && !TextUtils.isEmpty(ext.getPic())) {
                if (isNeed) {
                    ViewGroup.LayoutParams fourLayoutParams = ivFour.getLayoutParams();
                    if (fourLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fourLayoutParams;
                        marginLayoutParams.width = cellWidth;
                        marginLayoutParams.height = cellWidth;
                        ivFour.setLayoutParams(fourLayoutParams);
                    }
                }
                ivFour.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadImage(context, ivFour, ext.getPic(), R.drawable.bg_image_default);
            } else {
                ivFour.setVisibility(View.GONE);
            }

            ivFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null entries keep a null slot, so list positions stay aligned with ext
                    // indices and index 3 still points at this image.
                    List<ExtContent> exts = data.getExt();
                    List<String> urls = new ArrayList<String>();
                    for (int i = 0; i < exts.size(); i++) {
                        urls.add(exts.get(i) == null ? null : exts.get(i).getPic());
                    }
                    // Opens the viewer at zero-based index 3. The cast on the next line throws
                    // ClassCastException unless context is an Activity.
                    PhotoViewActivity.start(context, urls, 3, data.getContents_id());
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        }

        // For a 1080 px screen, the cover becomes 1080 by (int)(1080 * 0.53) = 572, and ivTwo and
        // ivThree become 360 by 360. ivFour is sized the same above, only when its entry has a
        // picture.
        if (isNeed) {
            ViewGroup.LayoutParams coverLayoutParams = ivCover.getLayoutParams();
            if (coverLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coverLayoutParams;
                marginLayoutParams.width = screenWidth;
                marginLayoutParams.height = (int) (screenWidth * 0.53);
                ivCover.setLayoutParams(coverLayoutParams);
            }

            ViewGroup.LayoutParams twoLayoutParams = ivTwo.getLayoutParams();
            if (twoLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) twoLayoutParams;
                marginLayoutParams.width = cellWidth;
                marginLayoutParams.height = cellWidth;
                ivTwo.setLayoutParams(twoLayoutParams);
            }

            ViewGroup.LayoutParams threeLayoutParams = ivThree.getLayoutParams();
            if (threeLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) threeLayoutParams;
                marginLayoutParams.width = cellWidth;
                marginLayoutParams.height = cellWidth;
                ivThree.setLayoutParams(threeLayoutParams);
            }
        }
    }
}
