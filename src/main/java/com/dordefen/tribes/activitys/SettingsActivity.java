/*
 * Shows the settings screen as a SettingsFragment inside a toolbar base activity, which takes its
 * toolbar title from getToolbarTitle. start launches it from any Context with no extras.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.SettingsFragment;

public class SettingsActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike SearchActivity, no layout or container id is passed here; the base class's
        // two-argument switchFragment decides where the fragment goes.
        switchFragment(SettingsFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_mine_settings);
    }

}
