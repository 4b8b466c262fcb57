/*
 * Bottom popup that lists six fixed report reasons with a cancel button. A tap on a reason is
 * passed on, as its index and row view, to the listener given to setItemClickListener. The
 * constructor inflates the layout and wires cancel to dismiss. It then sets a full-width,
 * wrap-height, focusable window with a translucent background, and makes a touch released above
 * the inner panel close the popup.
 */
package com.dordefen.tribes.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.tribes.adapters.ReportListViewAdapter;

public class ReportDialog extends PopupWindow{
    private Button cancelButton;
    private TextView reportText;
    private ListView listView;
    private View contentView;
    private ReportListViewAdapter adapter;
    /**
     * Null until set; taps on reasons are then ignored.
     */
    protected OnItemClickListener itemClickListener;
    /**
     * The position passed to onItemClick indexes this array, so the listener depends on this
     * order.
     */
    private String[] reasons = new String[]{"广告垃圾信息","内容质量很差","低俗色情信息","违反有害信息","疑似抄袭信息","其他"};

    /**
     * GONE also removes the title's space from the layout.
     */
    public void hideReportText(){
        reportText.setVisibility(View.GONE);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    public ReportDialog(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引用dialog_report布局
        contentView = inflater.inflate(R.layout.dialog_report, null);
        listView = contentView.findViewById(R.id.id_pop_lv);
        cancelButton = contentView.findViewById(R.id.id_pop_cancel);
        reportText = contentView.findViewById(R.id.id_pop_report);
        // 设置按钮的点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.color_b31e1e20));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in contentView coordinates, since the listener sits on
                // contentView. Example: with the panel top at 600, lifting the finger at y 400
                // dismisses, while y 700 keeps the popup open.
                int height = contentView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the content view is consumed, whether or not it dismissed the
                // popup.
                return true;
            }
        });
        // 数据处理
        adapter = new ReportListViewAdapter(context,reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The popup does not dismiss itself after a pick; closing it is left to the
                // listener.
                if (itemClickListener!=null) {
                    itemClickListener.onItemClick(position,view);
                }
            }
        });

    }
}
