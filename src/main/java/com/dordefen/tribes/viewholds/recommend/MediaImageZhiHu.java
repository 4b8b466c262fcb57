/*
 * Shows a recommendation as a title, a description and one square thumbnail taken from the first
 * ext entry. After the parent bind, it returns early when the entity or its ext list is empty.
 * Otherwise it fills the texts, then sizes and loads the thumbnail or hides it. It also sets a
 * click that opens every ext image in the preview, starting at the first.
 */
package com.dordefen.tribes.viewholds.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordefen.configs.model.recommend.ExtContent;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaImageZhiHu extends ContentHolder {

    @BindView(R.id.id_recommend_title)
    TextView mIdRecommendTitle;
    @BindView(R.id.id_recommend_title1)
    TextView mIdRecommendTitle1;
    @BindView(R.id.id_recommend_desp)
    TextView mIdRecommendDesp;
    @BindView(R.id.id_cover_ten)
    ImageView mIdCoverTen;

    public MediaImageZhiHu(View view, String source) {
        super(view, source);
        // The thumbnail side is a fifth of the inherited contentWidth, so 1000 gives 200; integer
        // division drops any remainder.
        coverWidth = contentWidth / 5;
    }

    @Override
    public void bind(final Context context, int pos, final RecommendEntity entity, boolean refreshWidth) {
        super.bind(context, pos, entity, refreshWidth);
        // On this early return the texts, the thumbnail and its listener stay as any earlier bind
        // left them.
        if (null == entity || DataTypeUtils.isEmpty(entity.getExt())) {
            return;
        }

        // The first title view is always hidden, and the entity title goes into the second title
        // view instead.
        mIdRecommendTitle.setVisibility(View.GONE);
        mIdRecommendTitle1.setText(entity.getTitle());
        mIdRecommendDesp.setText(entity.getDesp());


        ExtContent extContent = entity.getExt().get(0);
        if (null != extContent && !TextUtils.isEmpty(extContent.getPic())) {

            if (refreshWidth) {
                ViewGroup.LayoutParams lp = mIdCoverTen.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                    mp.width = coverWidth;
                    // Both dimensions use coverWidth, which makes the thumbnail square.
                    mp.height = coverWidth;
                    mIdCoverTen.setLayoutParams(lp);
                }
            }

            mIdCoverTen.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImage(context, mIdCoverTen, extContent.getPic(), R.drawable.bg_image_default);
        } else {
            mIdCoverTen.setVisibility(View.GONE);
        }


        // The listener reads entity.getExt() again at click time rather than reusing the list read
        // during bind.
        mIdCoverTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                List<ExtContent> ecs = entity.getExt();
                for (int i = 0; i < ecs.size(); i++) {
                    String url = ecs.get(i).getPic();
                    strings.add(url);
                }
                // Index 0 opens the preview on the first image, the same one shown as the
                // thumbnail.
                PhotoViewActivity.launch(context, strings, 0, entity.getContents_id());
                ((Activity) context).overridePendingTransition(0, 0);
            }
        });
    }
}
