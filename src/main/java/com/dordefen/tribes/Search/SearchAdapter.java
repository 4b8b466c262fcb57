package com.dordefen.tribes.Search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordefen.tribes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录列表的适配器; 每行一条记录和一个删除按钮。
 */
public class SearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> items = new ArrayList<>();
    private OnClickListener onDeleteClickListener;

    public SearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is copied, so later changes to the caller's list do not show here.
     */
    public void setItems(List<String> records) {
        items.clear();
        if (records != null) {
            items.addAll(records);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnClickListener listener) {
        onDeleteClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_record, parent, false);
            holder = new ViewHolder();
            holder.recordTv = convertView.findViewById(R.id.item_search_record_tv);
            holder.deleteTv = convertView.findViewById(R.id.item_search_delete_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.recordTv.setText(items.get(position));
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, while the row is still in the list.
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete(position);
                }
                if (position < items.size()) {
                    items.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView recordTv;
        TextView deleteTv;
    }

    public interface OnClickListener {
        void onDelete(int position);
    }
}
