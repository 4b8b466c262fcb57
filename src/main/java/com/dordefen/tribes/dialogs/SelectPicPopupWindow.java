/*
 * Bottom popup with two action buttons and a cancel button, where both action buttons share the
 * one click listener passed in. The caller must tell the two buttons apart by the clicked view.
 * Cancel, or a touch released above the inner panel, dismisses the popup. The two text setters
 * relabel the action buttons after construction.
 */
package com.dordefen.tribes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dordefen.tribes.R;

public class SelectPicPopupWindow extends PopupWindow {

    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    private View contentView;

    public SelectPicPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引用selectpic_dialog布局
        contentView = inflater.inflate(R.layout.selectpic_dialog, null);
        // 初始化控件，顺便设置点击事件
        takePhotoButton = contentView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = contentView.findViewById(R.id.btn_pick_photo);
        cancelButton = contentView.findViewById(R.id.mbtn_cancel);
        // 设置按钮的点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicks on the action buttons only reach the caller's listener; the popup stays open
        // unless that listener dismisses it.
        takePhotoButton.setOnClickListener(itemsOnClick);
        pickPhotoButton.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(contentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.color_b31e1e20));
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in contentView coordinates. Example: with the panel top at 500,
                // a release at y 300 dismisses and a release at y 550 does not.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // All touches on the content view are consumed here, including those inside the
                // panel.
                return true;
            }
        });

    }

    /**
     * The buttons are found in the constructor, so both setters work at any time after
     * construction.
     */
    public void setTakePhotoText(String text) {
        takePhotoButton.setText(text);
    }

    public void setPickPhotoText(String text) {
        pickPhotoButton.setText(text);
    }

}
