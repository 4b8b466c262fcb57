/*
 * Static helpers that show or toggle the soft keyboard through the system InputMethodManager,
 * including a show delayed by a Handler.
 */
package com.dordefen.commonui.view.popwindow;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * 显示软键盘
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, nothing happens.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown with SHOW_FORCED open.
        mgr.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 延迟显示软键盘
     */
    public static void showKeyboardDelayed(final View view, long delayMilliseconds) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; showKeyboard then runs on that thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(view);
            }
        }, delayMilliseconds);
    }

}
