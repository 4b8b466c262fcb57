/*
 * Builds a full-screen popup with a title, a cancel button, a confirm button and a scrolling list
 * of strings, and reports the chosen string to a callback. Builder collects the texts, colors,
 * sizes, list and start position, and the constructor copies them before initView inflates the
 * layout, styles the views and wires up the LoopView. The LoopView listener keeps selectedPosition
 * up to date, and confirm hands items.get(selectedPosition) to OnPickedListener. show slides the
 * panel in from below, and the buttons and backdrop close it through dismissWithAnimation, which
 * calls dismiss only after the slide-out ends.
 */
package com.dordefen.commonui.view.pickview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.commonui.view.pickview.LoopListener;
import com.dordefen.commonui.view.pickview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class PickerPopWin extends PopupWindow implements View.OnClickListener {

    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 确定按钮
     */
    private Button confirmButton;
    /**
     * Wheel that shows items; it writes each scroll selection into selectedPosition through the
     * listener set in initView.
     */
    private LoopView loopView;
    /**
     * 条目选中的位置
     */
    private int selectedPosition;

    private Context context;

    /**
     * May be null, in which case confirm only closes the popup.
     */
    private OnPickedListener listener;

    /**
     * After initPicker this is the same list instance that LoopView displays, so confirm indexes
     * exactly what the user sees.
     */
    private List<String> items;

    private String confirmText;
    private String cancelText;

    private int cancelTextColor;
    private int confirmTextColor;
    private String titleText;
    private int titleColor;
    private TextView titleView;
    /**
     * Applies to both buttons; contentTextSize applies to the wheel text.
     */
    private int textSize;
    private int contentTextSize;

    /**
     * Panel inside the full-screen root, and the only view the slide animations move.
     */
    public View container;
    private View rootView;

    /**
     * Copies all twelve builder values before initView runs, because initView reads these fields;
     * builder setters called afterwards do not affect this window.
     */
    public PickerPopWin(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.items = builder.items;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.cancelTextColor = builder.cancelTextColor;
        this.confirmTextColor = builder.confirmTextColor;
        this.textSize = builder.textSize;
        this.contentTextSize = builder.contentTextSize;
        this.selectedPosition = builder.initPosition;
        this.titleColor = builder.titleColor;
        this.titleText = builder.title;
        initView();
    }
    /**
     * 初始化界面控件
     */
    private void initView() {
        // Inflated without a parent, so the popup's own MATCH_PARENT size set below decides the
        // root's size.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_picker, null);
        confirmButton = rootView.findViewById(R.id.picker_btn_confirm);
        cancelButton = rootView.findViewById(R.id.picker_btn_cancel);
        titleView = rootView.findViewById((R.id.picker_win_title));
        loopView = rootView.findViewById(R.id.picker_content);
        container = rootView.findViewById(R.id.picker_container_picker);
        confirmButton.setTextColor(confirmTextColor);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        cancelButton.setTextColor(cancelTextColor);
        // The int is passed to TextView.setTextSize(float), which treats it as sp, so the default
        // 16 means 16sp.
        confirmButton.setTextSize(textSize);
        cancelButton.setTextSize(textSize);
        titleView.setTextColor(titleColor);
        titleView.setText(titleText);
        loopView.setNotLoop();

        loopView.setTextSize(contentTextSize);
        // Overwrites the start position each time the wheel reports a selection; if none arrives,
        // the builder's initPosition is still used on confirm.
        loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                selectedPosition = item;
            }
        });
        initPicker();
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The root fills the whole window, so a tap on it that no child consumes closes the picker
        // like cancel.
        rootView.setOnClickListener(this);
        setTouchable(true);
        // Focus lets the popup receive key events such as back.
        setFocusable(true);
        // A non-null background, which PopupWindow needs on older platform versions to handle the
        // back key and outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void initPicker() {
        // LoopView takes an ArrayList, so any other List type is copied into one first.
        if (items != null && !(items instanceof ArrayList)) {
            items = new ArrayList<>(items);
        }
        loopView.setArrayList((ArrayList<String>)items);
        loopView.setInitPosition(selectedPosition);
    }

    /**
     * 显示
     */
    public void show(Activity activity) {
        TranslateAnimation anim;
        if (activity != null) {

            // Y runs from 1 to 0 times the container's own height, so the panel starts one full
            // height lower and rises into place.
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            // The window is shown before the animation starts, so the container is attached when
            // it begins to move.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            container.startAnimation(anim);
        }
    }

    public void dismissWithAnimation(){
        TranslateAnimation anim;
        // The reverse of show: Y runs from 0 to 1 of its own height, sliding the panel down out of
        // view.
        anim =  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only at the end keeps the window visible for the full 400 ms slide.
                dismiss();
            }
        });
        container.startAnimation(anim);
    }

    /**
     * 点击取消、确定按钮和其他地方的响应
     */
    @Override
    public void onClick(View v) {
        // Example: items [A, B, C], initPosition 1, user scrolls to index 2, taps confirm: the
        // callback gets "C" and then the panel slides out; cancel or the backdrop skip the
        // callback.
        if(v == rootView || v== cancelButton) {
            dismissWithAnimation();
        }else if (v == confirmButton) {

            if (listener != null) {
                listener.onPicked(items.get(selectedPosition)); // 回调选中的字符串
            }
            dismissWithAnimation();
        }
    }



    /**
     * 选择器点击监听器
     */
    public interface OnPickedListener {

        /**
         * 选择器点击监听器
         *
         * @param s 选中的字符串
         */
        void onPicked(String s);
    }

    /**
     * Defaults: button labels and colors preset, empty title, button text 16, wheel text 25, start
     * at index 0.
     */
    public static class Builder {
        private List<String> items;
        private String confirmText = "确定";
        private String cancelText = "取消";
        private String title = "";
        private int cancelTextColor = Color.parseColor("#999999");
        private int confirmTextColor = Color.parseColor("#00b09d");
        private int titleColor = Color.parseColor("#333333");
        private int textSize = 16;
        private int contentTextSize = 25;
        /**
         * Should be a valid index into items, since confirm reads items at this position unless
         * the wheel reports another.
         */
        private int initPosition = 0;

        private OnPickedListener listener;
        private Context context;

        /**
         * context is used to inflate the layout; listener may be null.
         */
        public Builder(Context context, OnPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder setInitPosition(int initPosition) {
            this.initPosition = initPosition;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        /**
         * Stored by reference; the constructor passes the same list on.
         */
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public PickerPopWin build() {
            return new PickerPopWin(this);
        }
    }
}
