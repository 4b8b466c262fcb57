/*
 * Shows the sign-in records: SignInFragment beneath a toolbar restyled through the base hooks for
 * title, background colour, title colour, navigation icon and divider visibility. launch passes no
 * extras, and the fragment receives null arguments.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.SignInFragment;

/**
 * Description:签到记录的Activity
 */

public class SignInActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_mine_sign_in);
    }

    @Override
    protected int getToolbarBackgroundColor() {
        // getColor returns the resolved colour value of the resource, not its id, which is what
        // this hook returns.
        return getResources().getColor(R.color.color_f35f33);
    }

    @Override
    protected int getNavigationIconResId() {
        return R.drawable.icon_back_press;
    }

    @Override
    protected int getToolbarTitleColor() {
        return getResources().getColor(R.color.color_ffffff);
    }

    /**
     * Returning false turns off the toolbar divider for this screen.
     */
    @Override
    protected boolean isDividerVisible() {
        return false;
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(SignInFragment.class.getName(), null);
    }
}
