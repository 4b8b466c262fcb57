/*
 * Shows MyConcernList items and leaves all row binding to ConcernViewHolder. Each holder is built
 * with the row layout, 0 and the source string given to the adapter; bindConcern then receives the
 * context, position and item.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.MyConcernList;
import com.dordefen.tribes.R;
import com.dordefen.tribes.viewholds.ConcernViewHolder;

public class NewsConcernAdapter extends PagerAdapter<MyConcernList> {

    private String source;

    public NewsConcernAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ConcernViewHolder(getInflater().inflate(R.layout.item_myattention_adapter, parent, false),0,source);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        MyConcernList bean = getItem(position);
        // Rows whose item is null are not bound at all.
        if (bean != null) {
            ((ConcernViewHolder)holder).bindConcern(context,position,bean);
        }
    }
}
