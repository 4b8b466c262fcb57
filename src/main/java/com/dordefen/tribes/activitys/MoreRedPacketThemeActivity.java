/*
 * Lists the red-packet themes by hosting MoreRedPacketThemeFragment under a toolbar titled from a
 * string resource. launch adds no extras, so the bundle read in onCreate is null unless a caller
 * builds its own intent with extras.
 */
package com.dordefen.tribes.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.fragments.MoreRedPacketThemeFragment;

/**
 * Description: 更多红包话题的Activity
 */

public class MoreRedPacketThemeActivity extends BaseToolbarActivity {

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_discovery_red_envelopes_theme);
    }

    /**
     * Activity 启动入口.
     *
     * @param context 启动此activity的context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MoreRedPacketThemeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarded as it is; when the activity is started through launch, this is null.
        Bundle bundle = getIntent().getExtras();
        switchFragment(MoreRedPacketThemeFragment.class.getName(), bundle);
    }
}
