/*
 * Opens the user's profile data screen, hosting MyDataFragment with no arguments under a toolbar
 * titled from a string resource.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MyDataFragment;

/**
 * Function: 我的资料Activity
 */
public class MyDataActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        // The Intent copy constructor wraps the explicit intent and gives an equal one, so the
        // target is still MyDataActivity with no extras.
        Intent intent = new Intent(new Intent(context, MyDataActivity.class));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchFragment(MyDataFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_mine_mydata);
    }
}
