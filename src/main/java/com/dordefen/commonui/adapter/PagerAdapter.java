/*
 * Extends MixBaseAdapter with an optional footer row after the items, inflated from item_footer
 * and shown while more data loads. With the footer on, the count grows by one and the last
 * position gets TYPE_FOOTER. Every other row gets TYPE_ITEM, which is the viewType subclasses
 * receive in createItemHolder.
 */
package com.dordefen.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.R;

public abstract class PagerAdapter<T> extends MixBaseAdapter<T> {

	public static final int TYPE_ITEM = 10001;
	public static final int TYPE_FOOTER = 10002;

	private boolean hasFooter = false;

	public PagerAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_FOOTER) {
			return new FootHolder(getInflater().inflate(R.layout.item_footer, parent, false));
		}
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The footer has no item to bind, so it gets neither a click listener nor a call to
		// bindItemHolder.
		if (holder instanceof FootHolder) {
			return;
		}
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(holder.getAdapterPosition());
				}
			});
		}
		bindItemHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		// With 10 items and the footer on, the count is 11 and position 10 is the footer.
		return hasFooter ? getItems().size() + 1 : super.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return isFooterPosition(position) ? TYPE_FOOTER : TYPE_ITEM;
	}

	protected boolean isFooterPosition(int position) {
		return hasFooter && position == getItems().size();
	}

	public void setFooterEnabled(boolean enabled) {
		this.hasFooter = enabled;
		// Refreshes every row so the footer row appears or disappears.
		notifyDataSetChanged();
	}

	public boolean isFooterEnabled() {
		return hasFooter;
	}

	static class FootHolder extends RecyclerView.ViewHolder {
		FootHolder(View itemView) {
			super(itemView);
		}
	}
}
