/*
 * Hosts the full topic list: start() opens the screen with no extras, and onCreate puts
 * MorethemeFragment into the toolbar frame from BaseToolbarActivity, whose title getToolbarTitle
 * reads from a string resource.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MorethemeFragment;

/**
 * Function: 全部话题
 */
public class MorethemeActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MorethemeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment always gets null arguments, so it must work without any launch parameters.
        switchFragment(MorethemeFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_discovery_theme);
    }
}
