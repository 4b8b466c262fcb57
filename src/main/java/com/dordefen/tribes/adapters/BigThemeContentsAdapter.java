/*
 * Draws a horizontal strip of rounded images, one per item, for a theme row in BigThemeAdapter.
 * Items may be a BigThemeListBean, whose pic_link is loaded, or a plain image URL String; both go
 * through GlideUtil with the same placeholder color.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.BigThemeListBean;
import com.dordefen.tribes.R;
import com.dordefen.utils.glide.GlideUtil;

public class BigThemeContentsAdapter extends MixBaseAdapter {
    /**
     * Being protected, it can be created only by subclasses and by classes in this package, such
     * as BigThemeAdapter.
     */
    protected BigThemeContentsAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BigThemeContentsAdapter.ViewHolder(getInflater().inflate(R.layout.item_bigthemecontents, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);
        if (object != null) {
            BigThemeContentsAdapter.ViewHolder viewHolder = (BigThemeContentsAdapter.ViewHolder) holder;
            if (object instanceof BigThemeListBean) {
                BigThemeListBean mThemeListBean = (BigThemeListBean) object;
                GlideUtil.getInstance().loadImage(context, viewHolder.mItemBigthemeconImage, mThemeListBean.getPic_link(), R.color.color_ebecef);
            } else {
                // Any non-null item that is not a BigThemeListBean must be a String, or this cast
                // throws.
                String imageUrl = (String) object;
                GlideUtil.getInstance().loadImage(context, viewHolder.mItemBigthemeconImage, imageUrl, R.color.color_ebecef);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, matching the stable ids that BigThemeAdapter turns on.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bigthemecon_image)
        RoundedImageView mItemBigthemeconImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
