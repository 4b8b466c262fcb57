/*
 * Keeps a generic list of items for a RecyclerView and hands view creation and binding to
 * subclasses through createItemHolder and bindItemHolder. Each mutator changes the backing list
 * first and then sends the matching RecyclerView notification, so the list and the shown rows stay
 * in step. onBindViewHolder attaches the optional click listener before delegating to
 * bindItemHolder.
 */
package com.dordefen.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MixBaseAdapter<T> extends RecyclerView.Adapter {
	private String emptyValue = "";
	/**
	 * Never reassigned, and getItems hands out this same list, so callers who change it directly
	 * must notify the adapter themselves.
	 */
	private List<T> items = new ArrayList<>();
	private LayoutInflater inflater;
	protected Context context;
	protected MixBaseAdapter.OnItemClickListener onItemClickListener;

	protected MixBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup viewGroup, int viewType);

	protected abstract void bindItemHolder(RecyclerView.ViewHolder viewHolder, int position);

	/**
	 * Replaces the contents in place; a list that DataTypeUtils.isEmpty reports empty leaves the
	 * current items and rows untouched, so clearItems is the way to empty the adapter.
	 */
	public void setItems(List<T> newData) {
		if (!DataTypeUtils.isEmpty(newData)) {
			if (!items.isEmpty()) {
				items.clear();
			}
			items.addAll(newData);
			notifyDataSetChanged();
		}
	}

	public void addItem(T newData, boolean isFront) {
		if (items != null && newData != null) {
			// Front inserts land at 0; otherwise the old size becomes the new index, e.g. three
			// items give position 3.
			int position = 0;
			if (isFront) {
				items.add(0, newData);
			} else {
				position = items.size();
				items.add(newData);
			}
			notifyItemInserted(position);
		}
	}

	public void addItems(List<T> newData, boolean isFront) {
		if (items != null && newData != null) {
			if (isFront) {
				items.addAll(0, newData);
			} else {
				items.addAll(newData);
			}
		}
		notifyDataSetChanged();
	}

	public void addItem(T newData) {
		if (items != null && newData != null) {
			int index = items.size();
			items.add(newData);
			notifyItemRangeInserted(index, 1);
		}
	}

	public void addItem(T newData, int index) {
		if (items != null && newData != null) {
			// List.add throws IndexOutOfBoundsException unless 0 <= index <= size.
			items.add(index, newData);
			notifyItemRangeInserted(index, 1);
		}
	}

	public void appendItems(List<T> newData) {
		if (!DataTypeUtils.isEmpty(newData)) {
			int index = items.size();
			items.addAll(newData);
			// The range starts at the old size, so with 5 items and 3 new ones rows 5 to 7 are
			// announced.
			notifyItemRangeInserted(index, newData.size());
		}
	}

	public void clearItems() {
		if (!items.isEmpty()) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	public List<T> getItems() {
		return items;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * Returns null instead of throwing for any out-of-range position, which also covers a footer
	 * row that has no item behind it.
	 */
	public T getItem(int position) {
		if (!DataTypeUtils.isEmpty(items) && position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	public void removeItem(int position) {
		if (!DataTypeUtils.isEmpty(items) && position >= 0 && position < items.size()) {
			items.remove(position);
			this.notifyItemRemoved(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The view type is passed in the parameter named viewType of createItemHolder.
		return createItemHolder(viewGroup, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder != null && !DataTypeUtils.isEmpty(items)) {
			if (onItemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// getAdapterPosition is read at click time, so inserts or removals made
						// after binding still report the row's current position.
						onItemClickListener.onItemClick(holder.getAdapterPosition());
					}
				});
			}
			bindItemHolder(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		return DataTypeUtils.isEmpty(items) ? 0 : items.size();
	}

	public String getClassName() {
		return this.context.getClass().getName();
	}

	public void setOnItemClickListener(MixBaseAdapter.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
