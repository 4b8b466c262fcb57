/*
 * A Dialog whose title, text, button labels, click listener, custom content and divider visibility
 * come from a SparseArray keyed by the KEY_ constants, usually filled by the nested DialogBuilder.
 * onCreate inflates the base layout, then bindContents walks the array. It shows each text view
 * that has an entry, puts its String in that view, and wires OK and Cancel to onClick. onClick
 * dismisses the dialog and passes the clicked view id to the stored listener. Binding happens only
 * in onCreate, so contents must be complete before the dialog is first created.
 */
package com.dordefen.commonui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordefen.commonui.R;

/**
 * 封装了通用的dialog弹窗
 */
public class DialogBase extends Dialog implements View.OnClickListener {

    private Context context;
    //封装数据项
    private SparseArray contents;

    /**
     * Each constant is a SparseArray key, so putting a key twice keeps only the last value.
     */
    public static final int KEY_TITLE = 0;
    public static final int KEY_CONTENT = 1;
    public static final int KEY_OK = 2;
    public static final int KEY_CANCEL = 3;
    public static final int KEY_LISTENER = 4;

    //如果要用自定义内容,调用setCustomView()
    public static final int KEY_CUSTOM_VIEW = 5;
    //是否隐藏了分割线
    public static final int KEY_HIDE_DIVIDER = 6;

    //事件回调监听
    protected DialogInterface.OnClickListener listener;

    /**
     * With this constructor contents stays null, so bindContents returns at once and only the
     * layout's defaults appear.
     */
    public DialogBase(Context context) {
        super(context, R.style.base_dialog_theme);
        this.context = context;
    }


    public DialogBase(Context context, SparseArray content) {
        super(context, R.style.base_dialog_theme);
        this.context = context;
        this.contents = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindContents, because every findViewById there searches
        // it.
        this.setContentView(R.layout.dialog_base);
        bindContents();
    }

    /**
     * 处理需要展示的控件
     */
    private void bindContents() {
        if (contents == null || contents.size() == 0) {
            return;
        }

        // SparseArray keeps keys sorted, so entries bind in key order. KEY_LISTENER binds after
        // the buttons, which is harmless because onClick reads listener only at click time.
        for (int i = 0; i < contents.size(); i++) {
            int key = contents.keyAt(i);
            Object value = contents.get(key);
            TextView view = null;
            switch (key) {
                case KEY_TITLE:
                    view = findViewById(R.id.id_dialog_title);
                    break;
                case KEY_CONTENT:
                    view = findViewById(R.id.id_dialog_content_txt);
                    break;
                case KEY_OK:
                    view = findViewById(R.id.id_bt_dialog_ok);
                    // Only OK and Cancel get this click handler. A button with no entry is never
                    // made visible here.
                    view.setOnClickListener(this);
                    break;
                case KEY_CANCEL:
                    view = findViewById(R.id.id_bt_dialog_cancel);
                    view.setOnClickListener(this);
                    break;
                case KEY_LISTENER:
                    // A value that is not a DialogInterface.OnClickListener, including null, is
                    // ignored and leaves listener unchanged.
                    if (value instanceof DialogInterface.OnClickListener) {
                        this.listener = (DialogInterface.OnClickListener) value;
                    }
                    break;
                case KEY_CUSTOM_VIEW:
                    if (value instanceof View) {
                        //自定义View
                        FrameLayout layout = findViewById(R.id.id_dialog_content_root);
                        // Clearing the container first means the custom view replaces whatever the
                        // layout placed there.
                        layout.removeAllViews();
                        View contentView = (View) value;
                        layout.addView(contentView);
                    }
                    break;
                // Only the key's presence matters; the stored value is never read.
                case KEY_HIDE_DIVIDER:
                    //隐藏了标题下面的分割线
                    findViewById(R.id.title_divide_line).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Only the title, content, OK and Cancel keys assign view, so the other keys never
            // reach this block.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                // A value that is not a String leaves the view's layout text unchanged, while the
                // view is still made visible.
                if (value instanceof String) {
                    view.setText((CharSequence) value);
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog is dismissed before the callback runs.
        if (id == R.id.id_bt_dialog_ok) {
            dismiss();
            // The second argument is the button's resource id, not a DialogInterface.BUTTON_
            // constant, so listeners must compare it with R.id values.
            if (listener != null)
                listener.onClick(this, R.id.id_bt_dialog_ok);
        } else if (id == R.id.id_bt_dialog_cancel) {
            dismiss();
            if (listener != null)
                listener.onClick(this, R.id.id_bt_dialog_cancel);
        }
    }


    /**
     * builder关联类
     */
    public static class DialogBuilder {

        private SparseArray contents;
        private Context context;

        public DialogBuilder(Context context) {
            this.context = context;
            contents = new SparseArray();
        }

        public DialogBuilder setTitle(String title) {
            // A null or empty title is replaced by a fixed default text. The next three setters do
            // the same, so these keys never hold an empty string.
            title = TextUtils.isEmpty(title) ? "标题" : title;
            contents.put(KEY_TITLE, title);
            return this;
        }


        public DialogBuilder setContent(String content) {
            content = TextUtils.isEmpty(content) ? "内容很丰富哦" : content;
            contents.put(KEY_CONTENT, content);
            return this;
        }

        public DialogBuilder setOkText(String okText) {
            okText = TextUtils.isEmpty(okText) ? "确定" : okText;
            contents.put(KEY_OK, okText);
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
            contents.put(KEY_CANCEL, cancelText);
            return this;
        }

        public DialogBuilder setListener(DialogInterface.OnClickListener listener) {
            // A null listener is stored, but bindContents rejects it through its instanceof check.
            contents.put(KEY_LISTENER, listener);
            return this;
        }

        /**
         * A null view is likewise stored and then skipped by the instanceof check.
         */
        public DialogBuilder setCustomView(View customView) {
            contents.put(KEY_CUSTOM_VIEW, customView);
            return this;
        }

        //隐藏了分割线
        public DialogBuilder hideDivider() {
            // The empty string is only a marker value.
            contents.put(KEY_HIDE_DIVIDER, "");
            return this;
        }


        public DialogBase build() {
            // The builder's own array is handed over, not a copy, so setter calls made before the
            // dialog is created still take effect.
            return new DialogBase(context, contents);
        }

    }


}
