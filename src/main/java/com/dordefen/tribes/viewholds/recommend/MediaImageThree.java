/*
 * Binds a recommend item with up to three pictures, adding the third tile, ivThree, to what
 * MediaImageTwo.bind shows. bind runs the parent with measuring off and handles ext index 2. When
 * measuring, it sizes a large cover, with ivTwo and ivThree as tileSize squares. Tapping the third
 * tile opens PhotoViewActivity at position 2.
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

public class MediaImageThree extends MediaImageTwo {

	@BindView(R.id.id_cover_three)
	ImageView ivThree;

	public MediaImageThree(View rootView, String source) {
		super(rootView, source);

		// With appScreenWidth 1080, 1080 * 0.26 = 280.8, truncated to a 280 px tile.
		tileSize = (int) (appScreenWidth * 0.26);
	}

	@Override
	public void bind(Context context, int position, final RecommendEntity entity, boolean needMeasure) {

		super.bind(context, position, entity, false);

		// With two or fewer entries, ivThree keeps the state of an earlier bind.
		if (entity.getExt().size() > 2) {
			final ExtContent extContent = entity.getExt().get(2);

			if (extContent != null && !TextUtils.isEmpty(extContent.getPic())) {

				if (needMeasure) {
					ViewGroup.LayoutParams params = ivThree.getLayoutParams();
					if (params instanceof ViewGroup.MarginLayoutParams) {
						((ViewGroup.MarginLayoutParams) params).width = tileSize;
						((ViewGroup.MarginLayoutParams) params).height = tileSize;
						ivThree.setLayoutParams(params);
					}
				}

				ivThree.setVisibility(View.VISIBLE);
				// Unlike the six-, seven- and nine-picture classes, the listener is set only when
				// the third picture exists. A hidden tile keeps any listener from an earlier bind.
				ivThree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						List<ExtContent> items = entity.getExt();

						List<String> picUris = new ArrayList<>();

						for (int i = 0; i < items.size(); i++) {

							picUris.add(items.get(i) == null ? null : items.get(i).getPic());
						}

						// Null entries stay as null URIs so index 2 keeps naming the third ext
						// entry. context must be an Activity for the cast.
						PhotoViewActivity.start(context, picUris, 2, entity.getContents_id());
						((Activity) context).overridePendingTransition(0, 0);
					}
				});

				GlideUtil.getInstance().loadImage(context, ivThree, extContent.getPic(), R.drawable.bg_image_default);

			} else {
				ivThree.setVisibility(View.GONE);
			}
		}

		if (needMeasure) {

			ViewGroup.LayoutParams params = ivCover.getLayoutParams();
			// For 1080, the cover is 777 wide (777.6 truncated) and 567 tall (777 * 0.73 =
			// 567.21). The height is computed from the already truncated width.
			if (params instanceof ViewGroup.MarginLayoutParams) {

				((ViewGroup.MarginLayoutParams) params).width = (int) (appScreenWidth * 0.72);
				((ViewGroup.MarginLayoutParams) params).height = (int) ((((ViewGroup.MarginLayoutParams) params).width) * 0.73);
				ivCover.setLayoutParams(params);
			}

			params = ivTwo.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).width = tileSize;
				((ViewGroup.MarginLayoutParams) params).height = tileSize;
				ivTwo.setLayoutParams(params);
			}
		}
	}
}
