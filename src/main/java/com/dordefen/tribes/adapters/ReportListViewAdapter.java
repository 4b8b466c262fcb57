/*
 * Feeds a ListView from a fixed array of report reasons: the count, the item lookup and the row
 * views all read the array by position, and each row's id is its position.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordefen.tribes.R;

/**
 * 举报原因列表 ListView Adapter: one row of text per reason, in the order given.
 */
public class ReportListViewAdapter extends BaseAdapter {
    private Context context;
    private String[] reasons;

    public ReportListViewAdapter(Context context, String[] reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        return reasons == null ? 0 : reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a fresh one is inflated; the text is reset on
        // every call, so no old reason stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_listview, parent, false);
        }
        TextView reasonTv = convertView.findViewById(R.id.item_report_tv);
        reasonTv.setText(reasons[position]);
        return convertView;
    }
}
