/*
 * Shows where a recommendation comes from. The name comes from the pic link title and the avatar
 * is loaded from the first ext entry's picture, while the platform label is always hidden.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.utils.glide.GlideUtil;

public class MediaSourceHolder extends ContentHolder {

    @BindView(R.id.id_source_vector)
    RoundedImageView rvSourceAvatar;
    @BindView(R.id.id_source_name)
    TextView tvSourceName;
    @BindView(R.id.id_source_platform)
    TextView tvSourcePlatform;

    public MediaSourceHolder(View view, String source) {
        super(view, source);
    }

    @Override
    public void bind(Context context, int pos, RecommendEntity entity, boolean refreshWidth) {
        super.bind(context, pos, entity, refreshWidth);
        tvSourceName.setText(entity.getPic_link_title());
        tvSourcePlatform.setVisibility(View.GONE);
        // Only the first ext entry is read, so ext must be non-empty with a non-null first entry.
        // When its picture is empty, the avatar keeps whatever image it already had.
        if (!TextUtils.isEmpty(entity.getExt().get(0).getPic())) {
            GlideUtil.getInstance().loadImageWithSize(context, rvSourceAvatar, entity.getExt().get(0).getPic(),
                    R.drawable.bg_image_default,100,50);
        }
    }
}
