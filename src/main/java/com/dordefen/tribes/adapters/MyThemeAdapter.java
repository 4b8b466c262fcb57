/*
 * Shows a paged list of MyThemeList items in a single row layout. Each non-null item is handed,
 * with the context and its position, to MyThemeViewHolder, which fills the row.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.MyThemeList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.viewholds.MyThemeViewHolder;

/**
 * Single-layout list; all field binding is done by MyThemeViewHolder.bind.
 */
public class MyThemeAdapter extends PagerAdapter<MyThemeList> {

    public MyThemeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new MyThemeViewHolder(getInflater().inflate(R.layout.item_mytheme_adapter, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        MyThemeList mytheme = getItem(position);
        // A null item leaves the holder showing its previous contents. The cast holds because
        // createItemHolder only ever builds MyThemeViewHolder.
        if (mytheme != null) {
            ((MyThemeViewHolder) holder).bind(context, position, mytheme);
        }
    }
}
