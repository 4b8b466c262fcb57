/*
 * Binds a recommend item with up to six pictures, adding the sixth tile, ivSix, to what
 * MediaImageFive.bind shows. bind runs the parent with measuring off, then handles ext index 5.
 * When measuring, it lays out the cover and ivTwo as half-width images, and tiles three to five as
 * tileSize squares. tileSize is read when bind runs, not when the constructor runs, so it holds
 * whatever value the most derived constructor left.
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

public class MediaImageSix extends MediaImageFive {

	/**
	 * Filled by MediaImageSix_ViewBinding from id_cover_six.
	 */
	@BindView(R.id.id_cover_six)
	ImageView ivSix;

	public MediaImageSix(View rootView, String source) {
		super(rootView, source);

		// This replaces the parent's tileSize. With appScreenWidth 1080, tiles three to six are 270 px
		// squares.
		tileSize = appScreenWidth / 4;
	}

	@Override
	public void bind(Context context, int position, final RecommendEntity entity, boolean needMeasure) {

		// Passing false keeps the parent from sizing, so this method sizes the views itself.
		super.bind(context, position, entity, false);

		// With five or fewer entries, ivSix keeps the visibility and listener from an earlier
		// bind.
		if (entity.getExt().size() > 5) {
			final ExtContent extContent = entity.getExt().get(5);

			if (extContent != null && !TextUtils.isEmpty(extContent.getPic())) {

				if (needMeasure) {
					ViewGroup.LayoutParams params = ivSix.getLayoutParams();
					if (params instanceof ViewGroup.MarginLayoutParams) {
						((ViewGroup.MarginLayoutParams) params).width = tileSize;
						((ViewGroup.MarginLayoutParams) params).height = tileSize;
						ivSix.setLayoutParams(params);
					}
				}

				ivSix.setVisibility(View.VISIBLE);

				GlideUtil.getInstance().loadImage(context, ivSix, extContent.getPic(), R.drawable.bg_image_default);
			} else {
				ivSix.setVisibility(View.GONE);
			}

			ivSix.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					List<ExtContent> items = entity.getExt();

					List<String> picUris = new ArrayList<>();

					for (int i = 0; i < items.size(); i++) {

						// Null entries stay in place as null URIs so index 5 still names the sixth
						// ext entry.
						picUris.add(items.get(i) == null ? null : items.get(i).getPic());
					}

					// The cast needs context to be an Activity. Zero animations open the viewer
					// without a transition.
					PhotoViewActivity.start(context, picUris, 5, entity.getContents_id());
					((Activity) context).overridePendingTransition(0, 0);
				}
			});
		}

		if (needMeasure) {

			// With appScreenWidth 1080, the cover and ivTwo are each 540 wide and 572 tall: 1080 *
			// 0.53 = 572.4, truncated.
			ViewGroup.LayoutParams params = ivCover.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams) {

				((ViewGroup.MarginLayoutParams) params).width = appScreenWidth / 2;
				((ViewGroup.MarginLayoutParams) params).height = (int) (appScreenWidth * 0.53);
				ivCover.setLayoutParams(params);
			}

			params = ivTwo.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).width = appScreenWidth / 2;
				((ViewGroup.MarginLayoutParams) params).height = (int) (appScreenWidth * 0.53);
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
		}
	}
}
