/*
 * Shows a list of big themes, each row a title, an optional red-packet label and a horizontal
 * strip of content images. When built with the type "extra_big_theme_type", position 0 instead
 * shows a header with a plate name and description. getItemViewType picks the header by position
 * and type alone, createItemHolder builds a HeadViewHolder or a ViewHolder from that number, and
 * bindItemHolder fills the header only if the first item is a PlateList. Each theme row gets its
 * own BigThemeContentsAdapter, fed with the theme's contents or, when there are none, its single
 * image URL, and a tap anywhere in the strip opens ThemeContentActivity for that theme.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.BigThemeList;
import com.dordefen.configs.model.PlateList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.activitys.ThemeContentActivity;

import java.util.ArrayList;
import java.util.List;

public class BigThemeAdapter extends PagerAdapter {
    private Context context;
    /**
     * Overwritten on every theme-row bind, so it refers only to the strip adapter of the row bound
     * last.
     */
    private BigThemeContentsAdapter contentsAdapter;
    private String themeType;

    /**
     * Any viewType equal to 0 makes createItemHolder inflate the header layout.
     */
    private static final int HEAD_VIEW_TYPE = 0;

    public BigThemeAdapter(Context context, String type) {
        super(context);
        this.context = context;
        this.themeType = type;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_VIEW_TYPE)
            return new BigThemeAdapter.HeadViewHolder(getInflater().inflate(R.layout.item_bigtheme_head, parent, false));
        else
            return new BigThemeAdapter.ViewHolder(getInflater().inflate(R.layout.item_bigtheme, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);

        if (object != null) {

            // Header binding also needs the item at position 0 to be a PlateList; an item that is
            // neither PlateList nor BigThemeList is left unbound.
            if (position == 0 && object instanceof PlateList && themeType.equals("extra_big_theme_type")) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                PlateList plateList = (PlateList) object;
                headViewHolder.mItemBigthemeName.setText(plateList.getPlate_name());
                headViewHolder.mItemBigthemeDesp.setText(plateList.getDesp());
            } else if (object instanceof BigThemeList) {
                ViewHolder viewHolder = (ViewHolder) holder;
                BigThemeList bigThemeList = (BigThemeList) object;

                viewHolder.mItemBigthemeTitle.setText(bigThemeList.getName());

                // An is_red_packet of 0 hides the label; any other value shows it with the fixed
                // text.
                if (bigThemeList.getIs_red_packet() == 0) {
                    viewHolder.mItemBigthemeRedenvelopes.setVisibility(View.GONE);
                } else {
                    viewHolder.mItemBigthemeRedenvelopes.setVisibility(View.VISIBLE);
                    viewHolder.mItemBigthemeRedenvelopes.setText("20元红包");
                }
                // A fresh layout manager and strip adapter are created on every bind, so a
                // recycled row never keeps the previous theme's items or click listener.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.mItemBigthemeRecyclerview.setLayoutManager(linearLayoutManager);
                contentsAdapter = new BigThemeContentsAdapter(context);
                // Stable ids must be set before setAdapter, because RecyclerView refuses the
                // change once the adapter has observers; the ids are the positions returned by
                // BigThemeContentsAdapter.getItemId.
                contentsAdapter.setHasStableIds(true);
                viewHolder.mItemBigthemeRecyclerview.setAdapter(contentsAdapter);
                // 没有内容时只显示专题图片
                if (bigThemeList.getContents().size() == 0) {
                    // The lone String item is drawn by the String branch of
                    // BigThemeContentsAdapter.bindItemHolder.
                    List<String> strings = new ArrayList<>();
                    strings.add(bigThemeList.getImage());
                    contentsAdapter.setItems(strings);
                } else {
                    contentsAdapter.setItems(bigThemeList.getContents());
                }
                // The clicked index is ignored: every cell opens the theme by the id of the
                // bigThemeList captured in this bind.
                contentsAdapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ThemeContentActivity.launch(context, bigThemeList.getId());
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the extra type, position 0 gives HEAD_VIEW_TYPE, while position 1, or any
        // position under another type, takes the base class type.
        return position == 0 && themeType.equals("extra_big_theme_type") ? HEAD_VIEW_TYPE : super.getItemViewType(position);
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bigtheme_name)
        TextView mItemBigthemeName;
        @BindView(R.id.item_bigtheme_desp)
        TextView mItemBigthemeDesp;

        /**
         * ButterKnife.bind fills the two TextViews through
         * BigThemeAdapter$HeadViewHolder_ViewBinding.
         */
        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bigtheme_title)
        TextView mItemBigthemeTitle;
        @BindView(R.id.item_bigtheme_icon_Top)
        ImageView mItemBigthemeIconTop;
        @BindView(R.id.item_bigtheme_redenvelopes)
        TextView mItemBigthemeRedenvelopes;
        @BindView(R.id.item_bigtheme_recyclerview)
        RecyclerView mItemBigthemeRecyclerview;
        @BindView(R.id.item_bigtheme_image)
        ImageView mItemBigthemeImage;

        /**
         * ButterKnife.bind fills all five view fields through
         * BigThemeAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
