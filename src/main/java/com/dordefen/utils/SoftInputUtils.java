/*
 * Hides the soft keyboard through InputMethodManager, using the window token of the given view.
 * Both overloads do the same thing, and a null argument makes either one a no-op.
 */
package com.dordefen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class SoftInputUtils {

    /**
     * 隐藏软键盘; view is any view of the window that holds the input focus.
     */
    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 asks the keyboard to hide however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same call with the arguments in the other order.
     */
    public static void hideSoftInput(View view, Activity activity) {
        hideSoftInput(activity, view);
    }
}
