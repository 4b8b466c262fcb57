/*
 * Shows a paged list of account entries, each as a row with a type name, a sign, an amount, a
 * unit, a description and a time. Items come from the PagerAdapter base through getItem. Each item
 * is either a DetailedGoldList, whose increase is tested as a number, or is treated as a
 * DetailedList, whose increase is tested as text. An entry without an increase is drawn as a
 * decrease in the color_ff4431 resource, and any other entry as an increase in color_00aef7. The
 * unit label depends on the item kind.
 */
package com.dordefen.tribes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.DetailedGoldList;
import com.dordefen.configs.model.DetailedList;
import com.dordefen.tribes.R;

public class DetailedAdapter extends PagerAdapter {

    private int type;

    public DetailedAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes layout params from the parent, while RecyclerView
        // itself adds the view.
        return new DetailedAdapter.ViewHolder(getInflater().inflate(R.layout.item_detailed_adapter, parent, false));
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item binds nothing, so the holder keeps whatever row it last showed.
        Object object = getItem(position);
        if (object != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (object instanceof DetailedGoldList) {
                DetailedGoldList list = (DetailedGoldList) object;
                // Zero increase means the row shows the decrease. For example, increase 0 and
                // decrease 5 gives "—" and "5". Any nonzero increase shows only the increase, even
                // if the decrease is also nonzero.
                if (list.getIncrease() == 0) {
                    // Each branch sets text and color on the sign, amount and unit views, so a
                    // recycled holder never keeps the previous row's sign or color.
                    viewHolder.mItemDetailedJia.setText("—");
                    viewHolder.mItemDetailedMoney.setText(String.valueOf(list.getDecrease()));
                    viewHolder.mItemDetailedJia.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                    viewHolder.mItemDetailedMoney.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                    viewHolder.mItemDetailedYaun.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                } else {
                    viewHolder.mItemDetailedJia.setText("+");
                    viewHolder.mItemDetailedMoney.setText(String.valueOf(list.getIncrease()));
                    viewHolder.mItemDetailedJia.setTextColor(context.getResources().getColor(R.color.color_00aef7));
                    viewHolder.mItemDetailedMoney.setTextColor(context.getResources().getColor(R.color.color_00aef7));
                    viewHolder.mItemDetailedYaun.setTextColor(context.getResources().getColor(R.color.color_00aef7));
                }
                // The unit text is set after the branch because it is the same for increases and
                // decreases of this item kind.
                viewHolder.mItemDetailedYaun.setText("辣条");
                viewHolder.mItemDetailedOpTime.setText(list.getCreated_at());
                viewHolder.mItemDetailedDesc.setText(list.getDesc());
                viewHolder.mItemDetailedTypeName.setText(list.getType_name());
            } else {
                // Every item that is not a DetailedGoldList is cast here, so any other item type
                // throws ClassCastException.
                DetailedList list = (DetailedList) object;
                // Only the exact text "0.00" counts as no increase. A value such as "0" takes the
                // else branch and shows "+0".
                if (list.getIncrease().equals("0.00")) {
                    viewHolder.mItemDetailedJia.setText("—");
                    viewHolder.mItemDetailedMoney.setText(String.valueOf(list.getDecrease()));
                    viewHolder.mItemDetailedJia.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                    viewHolder.mItemDetailedMoney.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                    viewHolder.mItemDetailedYaun.setTextColor(context.getResources().getColor(R.color.color_ff4431));
                } else {
                    viewHolder.mItemDetailedJia.setText("+");
                    viewHolder.mItemDetailedMoney.setText(String.valueOf(list.getIncrease()));
                    viewHolder.mItemDetailedJia.setTextColor(context.getResources().getColor(R.color.color_00aef7));
                    viewHolder.mItemDetailedMoney.setTextColor(context.getResources().getColor(R.color.color_00aef7));
                    viewHolder.mItemDetailedYaun.setTextColor(context.getResources().getColor(R.color.color_00aef7));
                }
                viewHolder.mItemDetailedYaun.setText("元");
                viewHolder.mItemDetailedOpTime.setText(list.getCreated_at());
                viewHolder.mItemDetailedDesc.setText(list.getDesc());
                viewHolder.mItemDetailedTypeName.setText(list.getType_name());
            }
        }
    }

    /**
     * Holds the six text views of one row. They are filled by
     * DetailedAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_detailed_type_name)
        TextView mItemDetailedTypeName;
        @BindView(R.id.item_detailed_jia)
        TextView mItemDetailedJia;
        @BindView(R.id.item_detailed_money)
        TextView mItemDetailedMoney;
        @BindView(R.id.item_detailed_yaun)
        TextView mItemDetailedYaun;
        @BindView(R.id.item_detailed_desc)
        TextView mItemDetailedDesc;
        @BindView(R.id.item_detailed_op_time)
        TextView mItemDetailedOpTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor guarantees every field is set before bindItemHolder first
            // uses the holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
