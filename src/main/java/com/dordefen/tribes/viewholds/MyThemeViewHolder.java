/*
 * Shows one theme the user created, taken from a MyThemeList item. ButterKnife fills the four
 * views once in the constructor. The adapter then calls bind each time it reuses the row, writing
 * the item's picture, name, description and follower count.
 */
package com.dordefen.tribes.viewholds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.configs.model.MyThemeList;
import com.dordefen.tribes.R;
import com.dordefen.utils.glide.GlideUtil;

/**
 * One theme created by the user: picture, name, description and follower count. A tap on the row
 * is handled by the adapter's item listener.
 */
public class MyThemeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_mytheme_img)
    ImageView mItemMythemeImg;
    @BindView(R.id.item_mytheme_name)
    TextView mItemMythemeName;
    @BindView(R.id.item_mytheme_desp)
    TextView mItemMythemeDesp;
    @BindView(R.id.item_mytheme_fans)
    TextView mItemMythemeFans;

    public MyThemeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Context context, int position, MyThemeList item) {
        // With no image URL no load is started, and the rounded load otherwise uses the default
        // drawable as placeholder.
        if (!TextUtils.isEmpty(item.getImage())) {
            GlideUtil.getInstance().loadRoundedImage(context, mItemMythemeImg, item.getImage(), R.drawable.bg_image_default, 5);
        }
        mItemMythemeName.setText(item.getTheme_name());
        mItemMythemeDesp.setText(item.getDesp());
        // The count is followed by a fixed suffix, so a fans value of 12 shows "12人关注".
        mItemMythemeFans.setText(item.getFans() + "人关注");
    }
}
