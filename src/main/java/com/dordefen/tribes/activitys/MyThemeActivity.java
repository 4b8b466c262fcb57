/*
 * Shows the user's themes: a toolbar titled from R.string.title_mine_theme over MyThemeFragment.
 * launch starts it with no extras, and the fragment is created without arguments.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MyThemeFragment;

/**
 * Description:我的主题的Activity
 */

public class MyThemeActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_mine_theme);
    }


    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        // The outer Intent constructor copies the inner one, so the started intent carries the
        // same component and no extras.
        Intent intent = new Intent(new Intent(context, MyThemeActivity.class));
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(MyThemeFragment.class.getName(), null);

    }
}
