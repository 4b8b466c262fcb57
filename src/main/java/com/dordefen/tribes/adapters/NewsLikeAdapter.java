/*
 * Lists NewsLikeList items with a single row type. Each row loads the portrait at the item's
 * handle-user URL through GlideUtil, or clears the image when there is no URL. It then shows one
 * line joining the user name and the title.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.view.RoundedImageView.RoundedImageView;
import com.dordefen.configs.model.NewsLikeList;
import com.dordefen.tribes.R;
import com.dordefen.utils.glide.GlideUtil;

public class NewsLikeAdapter extends PagerAdapter<NewsLikeList> {

    public NewsLikeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so the unchecked cast in bindItemHolder always
        // holds.
        return new ViewHolder(getInflater().inflate(R.layout.item_news_like_adapter, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        NewsLikeList bean = getItem(position);
        // A null item leaves the row untouched.
        if (bean != null) {
            NewsLikeAdapter.ViewHolder viewHolder = (NewsLikeAdapter.ViewHolder) holder;

            if (!TextUtils.isEmpty(bean.getHandle_user_portrait_url())) {
                GlideUtil.getInstance().loadImage(context, viewHolder.mItemNewsLikeImg, bean.getHandle_user_portrait_url(), R.color.color_ebecef);
            } else {
                // A recycled row drops the portrait of the user it showed before.
                Glide.with(context).clear(viewHolder.mItemNewsLikeImg);
            }
            // The line is the name, the fixed text "赞了：" and then the title, so "Ann" and "Hello"
            // give "Ann赞了：Hello". A null name or title shows as "null".
            viewHolder.mItemNewsLikeName.setText(bean.getHandle_user_name() + "赞了：" + bean.getTitle());
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_news_like_img)
        RoundedImageView mItemNewsLikeImg;
        @BindView(R.id.item_news_like_name)
        TextView mItemNewsLikeName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
