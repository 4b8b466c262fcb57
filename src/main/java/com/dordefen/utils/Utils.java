/*
 * Sizes a view to the status bar height, which is read from the system dimension resource through
 * reflection.
 */
package com.dordefen.utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class Utils {


    public static void setHeightToStatusBar(boolean full,View view){
        if(full){
            int statusBarHeight = getStatusBarHeight(view.getContext());
            view.getLayoutParams().height = statusBarHeight;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Reads the resource id from a static field of the platform's internal dimen class.
            // Any failure along the way is printed and -1 is returned.
            Class class_dimen = Class.forName("com.android.internal.R$dimen");
            Object obj = class_dimen.newInstance();
            Field field = class_dimen.getField("status_bar_height");
            int height = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }
}
