/*
 * Binds a recommend item with up to seven pictures, adding the seventh tile, ivSeven, to what
 * MediaImageSix.bind shows. bind calls the parent with measuring off, so MediaImageSix's
 * half-width cover layout is not applied. Instead it handles ext index 6 and, when measuring,
 * gives the cover the full width and tiles two to six the one-third tileSize. Tapping the seventh
 * tile opens PhotoViewActivity on all ext pictures at position 6.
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

public class MediaImageSeven extends MediaImageSix {

	/**
	 * Filled by MediaImageSeven_ViewBinding from id_cover_seven.
	 */
	@BindView(R.id.id_cover_seven)
	ImageView ivSeven;

	public MediaImageSeven(View rootView, String source) {
		super(rootView, source);

		// This replaces the appScreenWidth / 4 set by MediaImageSix. With appScreenWidth 1080, tiles are 360 px,
		// three per row.
		tileSize = appScreenWidth / 3;
	}

	@Override
	public void bind(Context context, int position, final RecommendEntity entity, boolean needMeasure) {

		// Passing false leaves all sizing to this method, which reads the tileSize this
		// constructor set.
		super.bind(context, position, entity, false);

		// With six or fewer entries, ivSeven keeps the visibility and listener of an earlier bind.
		if (entity.getExt().size() > 6) {
			final ExtContent extContent = entity.getExt().get(6);

			// A null entry or an empty pic hides the tile, but the listener below is still set.
			if (extContent != null && !TextUtils.isEmpty(extContent.getPic())) {

				// Sized only when measuring is on. With 1080 that is a 360 x 360 square.
				if (needMeasure) {
					ViewGroup.LayoutParams params = ivSeven.getLayoutParams();
					if (params instanceof ViewGroup.MarginLayoutParams) {
						((ViewGroup.MarginLayoutParams) params).width = tileSize;
						((ViewGroup.MarginLayoutParams) params).height = tileSize;
						ivSeven.setLayoutParams(params);
					}
				}

				ivSeven.setVisibility(View.VISIBLE);

				GlideUtil.getInstance().loadImage(context, ivSeven, extContent.getPic(), R.drawable.bg_image_default);
			} else {
				ivSeven.setVisibility(View.GONE);
			}

			ivSeven.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					List<ExtContent> items = entity.getExt();

					List<String> picUris = new ArrayList<>();

					for (int i = 0; i < items.size(); i++) {

						// Null entries stay as null URIs so that index 6 keeps pointing at the
						// seventh ext entry, whatever comes before it.
						picUris.add(items.get(i) == null ? null : items.get(i).getPic());
					}

					// context must be an Activity for the cast. Zero animations open the viewer
					// without a transition.
					PhotoViewActivity.start(context, picUris, 6, entity.getContents_id());
					((Activity) context).overridePendingTransition(0, 0);
				}
			});
		}

		if (needMeasure) {

			// The cover is full width and 0.53 of it tall, 1080 x 572. Tiles two to six are
			// tileSize squares. ivSeven is sized above only when it has a picture.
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
		}
	}
}
